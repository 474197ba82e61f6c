#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars and compiles the app's and the libraries' resources with aapt.
# Called by the pom in generate-sources: the AARs' classes go into target/classes (target/test-classes for test AARs),
# R goes into target/generated-sources/r and the resource table into target/salonuser.ap_ for Robolectric. It also makes
# the stand-in servers' key, target/standin.p12.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() packages=()
for scope in main test; do
  for f in "$t/aars/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$t/aar/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
    out="$t/classes"; [ "$scope" = test ] && out="$t/test-classes"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      # unzip exits 11 when a jar has no META-INF to leave out
      if [ -e "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]; fi
    done
    [ "$scope" = main ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    packages+=("$package")
    # The old support library's resources are androidx.core's under their old names: its R is made from those.
    [ -d "$d/res" ] && [[ "$package" != android.support.* ]] && res+=(-S "$d/res")
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/salonuser.ap_"

# The stand-in servers' key, which the tests also trust (pom.xml's argLine): one certificate naming every host the code
# calls, made once.
if [ ! -f "$t/standin.p12" ]; then
  keytool -genkeypair -keystore "$t/standin.p12" -storetype PKCS12 -storepass standin -alias standin -keyalg RSA \
    -keysize 2048 -validity 3650 -dname CN=localhost -ext "SAN=dns:localhost,ip:127.0.0.1,dns:mail-service.example,\
dns:business.host.example,dns:salon-api.example,dns:maps.googleapis.com,dns:test.shop.example,dns:api.textlocal.in,\
dns:smtp.gmail.com"
fi
