#!/usr/bin/env bash
# Starts the app the way a phone would (src/start/java/start/Phone.java): builds it, then runs the
# launcher under Robolectric with the backend stand-in. Commands come from standard input (README, "Start");
# arguments are passed to java (e.g. -Dbackend.version=99: the backend offers an update).
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
log=$(mktemp)
build() { (cd "$root" && mvn -q -B "$@" </dev/null >"$log" 2>&1); }
build -o test-compile || build test-compile || { cat "$log" >&2; rm -f "$log"; exit 1; }
if [ ! "$root/target/cp.txt" -nt "$root/pom.xml" ]; then
  args=(dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test)
  build -o "${args[@]}" || build "${args[@]}" || { cat "$log" >&2; rm -f "$log"; exit 1; }
fi
rm -f "$log"
# Quiet Robolectric's own noise: SDKs it won't use here, and its resource lookups of id 0.
exec java -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 -Dsun.stdout.encoding=UTF-8 "$@" \
  -cp "$root/target/test-classes:$root/target/classes:$(cat "$root/target/cp.txt")" start.Phone \
  2> >(grep -v -e 'requires Java 21' -e '^Invalid ID 0x' >&2)
