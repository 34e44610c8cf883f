#!/usr/bin/env bash
# Part of the stand-in for the app's backend: builds it, makes its TLS keys and starts it in the background.
set -euo pipefail
cd "$(dirname "$0")/../.."
OUT=target/backend
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.8.6/gson-2.8.6.jar"
PASS=changeit
# The address to serve on: the one the hosts file gives the code's host names.
IP=$(grep -v '^[[:space:]]*#' stubs/backend/hosts | grep -v localhost | awk 'NF {print $1; exit}')

# Keys: made here, never committed. Remade when the hosts list changes.
make_keys() {
  mkdir -p "$OUT"
  if [ ! -f "$OUT/server.p12" ] || [ stubs/backend/hosts -nt "$OUT/server.p12" ]; then
    rm -f "$OUT/server.p12" "$OUT/truststore.p12" "$OUT/server.crt"
    SAN=$(grep -v '^[[:space:]]*#' stubs/backend/hosts | sed 's/^[[:space:]]*[0-9.]*//' | tr -s ' \t' '\n' | grep . | sed 's/^/dns:/' | paste -sd, -)
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" \
      -ext "SAN=$SAN,ip:$IP" -keystore "$OUT/server.p12" -storetype PKCS12 -storepass $PASS -keypass $PASS
    keytool -exportcert -alias backend -keystore "$OUT/server.p12" -storetype PKCS12 -storepass $PASS -rfc -file "$OUT/server.crt"
    keytool -importcert -noprompt -alias backend -file "$OUT/server.crt" -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass $PASS
  fi
}

# "start.sh keys" only makes the keys (the build does this before the tests' JVM starts).
if [ "${1:-}" = keys ]; then make_keys; exit 0; fi

answers() { (exec 3<>"/dev/tcp/$IP/80") 2>/dev/null && (exec 3<>"/dev/tcp/$IP/443") 2>/dev/null; }
alive() { [ -f "$OUT/pid" ] && kill -0 "$(cat "$OUT/pid")" 2>/dev/null; }

if alive && answers; then
  echo "backend stand-in already running (pid $(cat "$OUT/pid"))"
  exit 0
fi

[ -f "$GSON" ] || mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.8.6

mkdir -p "$OUT"
rm -rf "$OUT/classes"
javac -d "$OUT/classes" -cp "$GSON" stubs/backend/src/backend/*.java

make_keys

if answers; then
  echo "something else already answers on $IP:80/443; stop it first" >&2
  exit 1
fi

nohup java -Dbackend.ip=$IP -cp "$OUT/classes:$GSON" backend.Backend >>"$OUT/backend.log" 2>&1 </dev/null &
echo $! >"$OUT/pid"

for _ in $(seq 60); do
  if answers; then echo "backend stand-in started (pid $(cat "$OUT/pid"))"; exit 0; fi
  alive || break
  sleep 0.5
done
echo "backend stand-in did not come up; see $OUT/backend.log:" >&2
tail -n 20 "$OUT/backend.log" >&2
kill "$(cat "$OUT/pid")" 2>/dev/null || true
exit 1
