#!/bin/bash
# Installs what the build needs and a fresh machine lacks: Debian's aapt, android-framework-res, unzip.
set -e
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=$([ "$(id -u)" = 0 ] || echo sudo)
  $SUDO apt-get update
  $SUDO apt-get install -y aapt android-framework-res unzip
fi
