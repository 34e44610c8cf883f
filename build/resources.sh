#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path and compiles the app's
# and the AARs' resources with Debian's aapt, keeping the ids of the committed R.java files.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
X=$T/aars/x
mkdir -p $X $T/classes $T/test-libs $T/res $T/generated-sources/r

# 1. Unpack each AAR; its classes (and libs/*.jar) go into the class folders.
unpack() { # $1 = aar folder, $2 = class folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$X/$(basename "$aar" .aar)
    if [ ! -e "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true
      done
      touch "$d/.done"
    fi
  done
}
unpack $T/aars/main $T/classes
unpack $T/aars/test $T/test-libs

# 2. The AARs' res folders and their packages.
S_LIBS=(); PKGS=()
for d in $X/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  case "$(basename "$d")" in monitor-*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S_LIBS+=(-S "$d/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx 'mobi.alsanex.sul' | sort -u | paste -sd:)

# Skip the rest when nothing changed since the last run.
STAMP=$T/res/.stamp
if [ -f $STAMP ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml src/main/java/mobi/alsanex/sul/R.java build -newer $STAMP 2>/dev/null | head -1)" ]; then
  exit 0
fi

# 3. First pass without pinned ids: the real names of every resource (styles have dots).
RES=$T/res/main
rm -rf $RES; mkdir -p $RES
[ -d src/main/res ] && cp -r src/main/res/. $RES/
mkdir -p $RES/values
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S $RES "${S_LIBS[@]}" -F $T/res/pass1.apk
aapt dump resources $T/res/pass1.apk | sed -nE 's/^ +spec resource 0x[0-9a-f]+ [^:]+:([a-z]+)\/([^:]+):.*/\1 \2/p' > $T/res/names.txt

# 4. public.xml pinning every committed id (attr and anim exchanged), placeholders for the rest.
awk '
  FNR == NR { k = $2; gsub(/\./, "_", k); real[$1 " " k] = $2; next }
  /static final class/ { t = $5; next }
  t != "styleable" && /public static final int [A-Za-z0-9_]+ = [0-9]+;/ {
    n = $5; v = $7; sub(/;/, "", v); v = v + 0
    tb = int(v / 65536) % 256
    if (tb == 1) v += 3 * 65536; else if (tb == 4) v -= 3 * 65536
    key = t " " n
    name = (key in real) ? real[key] : n
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, name, v > pub
    if (t == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", name > ph
    else if (!(key in real)) {
      if (t == "string") printf "  <string name=\"%s\"></string>\n", n > ph
      else if (t == "color") printf "  <color name=\"%s\">#00000000</color>\n", n > ph
      else if (t == "dimen") printf "  <dimen name=\"%s\">0dp</dimen>\n", n > ph
      else if (t == "bool") printf "  <bool name=\"%s\">false</bool>\n", n > ph
      else if (t == "integer") printf "  <integer name=\"%s\">0</integer>\n", n > ph
      else if (t == "array") printf "  <array name=\"%s\"/>\n", n > ph
      else if (t == "style") printf "  <style name=\"%s\"/>\n", n > ph
      else if (t == "attr") printf "  <attr name=\"%s\" format=\"reference\"/>\n", n > ph
      else printf "  <item type=\"%s\" name=\"%s\">@null</item>\n", t, n > ph
    }
  }' pub=$T/res/public.part ph=$T/res/placeholders.part $T/res/names.txt \
  src/main/java/mobi/alsanex/sul/R.java src/main/java/androidx/cardview/R.java
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; sort -u $T/res/public.part; echo '</resources>'; } > $RES/values/public.xml
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; sort -u $T/res/placeholders.part; echo '</resources>'; } > $RES/values/zz_placeholders.xml
rm -f $T/res/public.part $T/res/placeholders.part

# 5. Second pass with the pinned ids; R classes for the library packages.
GEN=$T/res/r
rm -rf $GEN; mkdir -p $GEN
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S $RES "${S_LIBS[@]}" \
  --extra-packages "$EXTRA" -J $GEN -F $T/res/pass2.apk
java build/SwapTypes.java $T/res/pass2.apk $T/res/app.apk

# The committed R classes stand for mobi.alsanex.sul and androidx.cardview.
rm -rf $GEN/mobi/alsanex/sul/R.java $GEN/androidx/cardview/R.java
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
( cd $GEN && find . -name R.java ) | while read -r f; do
  mkdir -p "$(dirname "$T/generated-sources/r/$f")"
  sed -E 's/0x7f01([0-9a-f]{4})/0x7fTMP\1/g; s/0x7f04([0-9a-f]{4})/0x7f01\1/g; s/0x7fTMP([0-9a-f]{4})/0x7f04\1/g' \
    "$GEN/$f" > "$T/generated-sources/r/$f"
done

# 6. Robolectric finds the compiled resources through test_config.properties.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$T/res/app.apk
android_merged_manifest=src/main/AndroidManifest.xml
android_custom_package=mobi.alsanex.sul
EOF
touch $STAMP
