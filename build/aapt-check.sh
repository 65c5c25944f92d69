#!/usr/bin/env bash
# Links the resources into the folder given ($1/gen, $1/app.ap_) and prints aapt's errors.
exec bash "$(dirname "$0")/resources.sh" check "$1"
