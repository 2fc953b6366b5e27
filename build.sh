#!/bin/sh -e
# Unpacks the AARs, makes R with aapt, runs mvn test "$@".
A=target/aar C=target/classes M=$PWD/src/main/AndroidManifest.xml S= P=
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=$A
mkdir -p target/r $C/com/android/tools
for f in $A/*.aar; do
  d=${f%.aar}; unzip -qo $f -d $d; unzip -qo $d/classes.jar -d $C
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
find $A -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
aapt package -f -m --auto-add-overlay -M $M -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages ${P#:} -J target/r -F target/r.ap_
javac -d $C $(find target/r -name R.java)
printf "android_resource_apk=$PWD/target/r.ap_\nandroid_merged_manifest=$M\n" >$C/com/android/tools/test_config.properties
mvn test "$@"
