#!/usr/bin/env bash
# Builds, starts the backend stand-in and the app under Robolectric at its launcher, then reads
# commands from standard input (see README).
set -euo pipefail
cd "$(dirname "$0")"
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-* | head -1)}
t=${BUILD_DIR:-$PWD/target}
mvn -q test-compile dependency:build-classpath -Dbuild.dir="$t" -Dmdep.outputFile="$t/classpath.txt" \
    -Dmdep.includeScope=test </dev/null >&2
exec "$JAVA_HOME/bin/java" -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
    -Djdk.net.hosts.file="${HOSTS_FILE:-stubs/hosts}" \
    -Djavax.net.ssl.trustStore=stubs/backend/keystore.p12 -Djavax.net.ssl.trustStorePassword=changeit \
    -cp "$t/test-classes:$t/classes:$(cat "$t/classpath.txt")" \
    org.junit.runner.JUnitCore com.midatro.serviceprovider.StartShell
