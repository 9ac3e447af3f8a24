#!/usr/bin/env bash
# The start command: builds the app, starts the backend stand-in (stubs/backend) on this machine,
# launches the app in Robolectric from its manifest (stubs/host/StartApp) and saves a PNG of the
# screen it shows (target/start/screen.png, or the path given as $1).
set -euo pipefail
cd "$(dirname "$0")/.."
png=$(realpath -m "${1:-target/start/screen.png}")
START_PNG="$png" mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -v '^\[INFO\]' || true
test -f "$png" && echo "PNG: $png"
