#!/bin/sh
# Run by Maven: unpacks the AARs, links all resources with aapt2, compiles R.
set -e
t=target; c=$t/classes; mkdir -p $c/com/android/tools
for a in $t/dependency/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d $c
  [ ! -d $d/res ] || aapt2 compile --dir $d/res -o $d.zip
  p=$p:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt2 compile --dir src/main/res -o $t/app.zip
aapt2 link --manifest src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  --auto-add-overlay --extra-packages ${p#:} --java $t/gen -o $t/app.ap_ $t/dependency/*.zip -R $t/app.zip
javac -d $c $(find $t/gen -name R.java)
echo android_resource_apk=$PWD/$t/app.ap_ > $c/com/android/tools/test_config.properties
