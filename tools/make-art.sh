#!/bin/bash
# Makes the placeholder art once (ImageMagick): one solid shape per drawable, 48x48 PNG.
# Usage: tools/make-art.sh name shape colour [name shape colour ...]; shape = circle|square|triangle|ring
set -e
cd "$(dirname "$0")/../src/main/res/drawable"
while [ $# -ge 3 ]; do
  case $2 in
    circle) d="circle 24,24 24,3" ;;
    square) d="rectangle 4,4 44,44" ;;
    triangle) d="polygon 24,3 45,45 3,45" ;;
    ring) d="circle 24,24 24,3" ;;
  esac
  if [ "$2" = ring ]; then
    convert -size 48x48 xc:none -fill none -stroke "$3" -strokewidth 6 -draw "$d" "$1.png"
  else
    convert -size 48x48 xc:none -fill "$3" -draw "$d" "$1.png"
  fi
  shift 3
done
