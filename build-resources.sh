#!/bin/bash
# Run by Maven in generate-sources. Compiles the XML icons under src/main/icons/<asset folder>/res
# with Debian's aapt so that AssetManager.openXmlResourceParser can read them as assets, writes
# skasiatv.zalrerex.R and the resource package target/app.apk that Robolectric loads, and takes the
# classes of androidx.test:monitor (the AAR given as $1) out for the tests' class path.
set -e
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf target/icons target/icons-apk
mkdir -p target/generated-sources/r target/icons target/icons-apk target/monitor
for folder in src/main/icons/*/; do
  name=$(basename "$folder")
  aapt package -f --min-sdk-version 21 -M src/main/icons/AndroidManifest.xml -S "$folder/res" \
    -I "$FRAMEWORK" -F "target/icons-apk/$name.apk"
  unzip -q -o -j "target/icons-apk/$name.apk" 'res/drawable/*' -d "target/icons/$name"
done
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  -A src/main/assets -A target/icons -I "$FRAMEWORK" -F target/app.apk
unzip -q -o "$1" classes.jar -d target/monitor
