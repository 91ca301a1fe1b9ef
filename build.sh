#!/bin/bash
set -e
npm ci
java -jar /usr/share/java/ivy.jar -warn -ivy ivy.xml -types jar aar bundle -retrieve 'target/lib/[artifact]-[revision].[ext]'
cap=node_modules/@capacitor/android/capacitor/src/main
for aar in target/lib/*.aar; do
  d=${aar%.aar}
  unzip -qo $aar -d $d
  cp $d/classes.jar $d.jar
done
sed -i 's/<id /<item type="id" /' target/lib/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $cap/res \
  $(printf -- '-S %s ' target/lib/*/res) -A src/main/assets -A $cap/assets -I target/lib/android-all-*.jar \
  -F target/app.ap_ -J target --custom-package com.getcapacitor.android \
  --extra-packages $(grep -oh 'package="[^"]*' target/lib/*/AndroidManifest.xml | cut -c10- | paste -sd:)
javac -d target/classes -cp 'target/lib/*' $(find src $cap/java target -name '*.java')
java -cp 'src/test/resources:target/classes:target/lib/*' org.junit.runner.JUnitCore com.calvavel.ai.MainActivityTest
