#!/usr/bin/env bash
# Part of the stand-in for the app's backend: stops the server start.sh started.
cd "$(dirname "$0")/../.."
PIDFILE=target/backend/pid
[ -f "$PIDFILE" ] || exit 0
PID=$(cat "$PIDFILE")
if kill "$PID" 2>/dev/null; then
  for _ in $(seq 20); do kill -0 "$PID" 2>/dev/null || break; sleep 0.25; done
fi
rm -f "$PIDFILE"
