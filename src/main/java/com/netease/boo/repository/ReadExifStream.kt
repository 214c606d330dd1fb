/*
 * Reads EXIF data from an input stream by delegating to readExif.
 */
package com.netease.boo.repository

import java.io.InputStream

private suspend fun readExifStream(stream: InputStream) = readExif(stream)
