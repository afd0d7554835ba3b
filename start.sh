#!/usr/bin/env bash
# Starts the program: the server replacement (stubs/server), then WelcomeActivity under Robolectric;
# the screen reached is saved as target/screens/start.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -E 'Screen reached|ERROR' || true
