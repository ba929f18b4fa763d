#!/bin/bash
# Build step run by the pom in generate-sources: unpacks the AARs that copy-dependencies put in
# target/aar-files, puts their classes on the class path (target/classes), patches the res
# folders so that Debian's aapt 1 (API 29 framework) accepts them, runs aapt to make the app's R
# and resources.ap_, writes small library R classes and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aars $T/generated-sources/r
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for f in $T/aar-files/*.aar; do
  unzip -q -o "$f" -d "$T/aars/$(basename "$f" .aar)"
done
rm -rf $T/aar-files
for d in $T/aars/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'
  done
done
mkdir -p $T/aars/0-app && cp -r src/main/res $T/aars/0-app/res
# Patches for aapt 1: API 30+ qualifiers, <id>, formats on android: attrs, lStar, forward @id refs,
# fraction dimens.
rm -rf $T/aars/*/res/*-v3? $T/aars/*/res/*-v4?
find $T/aars/*/res -name '*.xml' -print0 | xargs -0 perl -pi -e '
  s/<id name=/<item type="id" name=/g;
  s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
  s/<attr name="android:lStar"\s*\/>//g;
  s/"\@id\//"\@+id\//g;
  s/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;'
RES=()
for d in $T/aars/*/; do   # 0-app sorts first: the first -S wins
  [ -d "${d}res" ] && RES+=(-S "${d}res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -I $FW \
  -J $T/generated-sources/r -F $T/resources.ap_
APP=com.draneza.roadmap
RJ=$T/generated-sources/r/${APP//.//}/R.java
# Library code reads R fields through subclasses of the app's nested R classes, so they may not be final.
perl -pi -e 's/public static final class/public static class/' "$RJ"
LSTAR=$(grep -o 'int ColorStateListItem_lStar=[0-9]*' "$RJ" | cut -d= -f2 || true)
[ -n "$LSTAR" ] && perl -pi -e "s/(public static class styleable \\{)/\$1\n        public static final int ColorStateListItem_android_lStar=$LSTAR;/" "$RJ"
KINDS=$(grep -o 'public static class [a-z]*' "$RJ" | awk '{print $4}')
for m in $T/aars/*/AndroidManifest.xml; do
  p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  [ -z "$p" ] || [ "$p" = "$APP" ] && continue
  f=$T/generated-sources/r/${p//.//}/R.java
  [ -f "$f" ] && continue
  mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for k in $KINDS; do echo "  public static final class $k extends $APP.R.$k {}"; done
    echo "}"; } > "$f"
done
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
# The local web-service replacement (stubs/localserver): a certificate for the hosts the app calls,
# a trust store holding it, and a hosts file that maps those hosts to this machine.
HOSTS="maps.googleapis.com data.example country-api.example policy.example localhost"
echo "127.0.0.1 $HOSTS" > $T/hosts
if [ ! -f $T/trust.jks ]; then
  SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
  keytool -genkeypair -alias localserver -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=$SAN" -keystore $T/server.jks -storepass changeit -keypass changeit -storetype JKS 2>/dev/null
  keytool -exportcert -alias localserver -keystore $T/server.jks -storepass changeit -file $T/server.cer 2>/dev/null
  keytool -importcert -noprompt -alias localserver -file $T/server.cer -keystore $T/trust.jks \
    -storepass changeit -storetype JKS 2>/dev/null
fi
