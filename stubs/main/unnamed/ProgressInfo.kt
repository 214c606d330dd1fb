/*
 * Part of the mobile-ffmpeg stand-in (stubs/main/com/arthenica/mobileffmpeg/Config.java): the
 * statistics of an ffmpeg run, under the name the app's code gives them. videoTime is the video
 * time reached, in ms; outputBytes the size written so far.
 */
package unnamed

class ProgressInfo(val videoTime: Int, val speed: Double, val fps: Float, val outputBytes: Long, val frame: Int)
