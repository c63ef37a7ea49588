#!/usr/bin/env bash
# React Native's Android library ships only inside its npm package (Maven Central stops at 0.20.1):
# fetch that package from the npm registry and install its AAR into the local Maven repository.
set -euo pipefail
v=0.40.0
[ -f ~/.m2/repository/com/facebook/react/react-native/$v/react-native-$v.aar ] && exit 0
d=$(mktemp -d)
cd "$d"
npm pack -q react-native@$v > /dev/null
tar xzf react-native-$v.tgz package/android/com/facebook/react/react-native/$v
a=package/android/com/facebook/react/react-native/$v/react-native-$v
mvn -q -B install:install-file -Dfile=$a.aar -DpomFile=$a.pom
rm -rf "$d"
