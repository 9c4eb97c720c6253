/*
 * Snapshots one frame's face measurements taken from an ML Kit Face, stamped with the time the
 * object is created, and converts them to JSON or to a Parcel. create copies the tracking id, the
 * eye-open and smiling probabilities and the Y and Z Euler angles. Nullable values are parceled as
 * strings so that null survives the round trip, while the two angles are plain floats.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import android.os.Parcel
import com.google.mlkit.vision.face.Face
import java.util.Date
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckFrameMeta(
    val frameId: String,
    val trackingId: Int?,
    val leftEyeOpen: Float?,
    val rightEyeOpen: Float?,
    val angleY: Float,
    val angleZ: Float,
    val smiling: Float?,
    val time: Date = Date()
) : JSConvertible, KParcelable {
    companion object {
        // time is not parceled, so a restored frame gets the current time
        @JvmField
        val CREATOR = KParcelable.creator {
            FaceCheckFrameMeta(
                frameId = it.readString() ?: throw IllegalStateException("Expected String, got null"),
                trackingId = it.readString()?.toIntOrNull(),
                leftEyeOpen = it.readString()?.toFloatOrNull(),
                rightEyeOpen = it.readString()?.toFloatOrNull(),
                angleY = it.readFloat(),
                angleZ = it.readFloat(),
                smiling = it.readString()?.toFloatOrNull(),
            )
        }

        fun create(frameId: String, face: Face) = FaceCheckFrameMeta(
            frameId = frameId,
            trackingId = face.trackingId,
            leftEyeOpen = face.leftEyeOpenProbability,
            rightEyeOpen = face.rightEyeOpenProbability,
            angleY = face.headEulerAngleY,
            angleZ = face.headEulerAngleZ,
            smiling = face.smilingProbability,
        )
    }

    /**
     * time is formatted to milliseconds. The nullable fields are passed to putInt and putFloat as
     * they are, null included.
     */
    override fun toJSObject(): JSObject = JSObject().apply {
        putString("frameId", frameId)
        putInt("trackingId", trackingId)
        putFloat("leftEyeOpen", leftEyeOpen)
        putFloat("rightEyeOpen", rightEyeOpen)
        putFloat("angleY", angleY)
        putFloat("angleZ", angleZ)
        putFloat("smiling", smiling)
        putDate("time", time, "yyyy-MM-dd'T'HH:mm:ss.SSS")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(frameId)
        // Nullable values go through toString so that null can be written as a null string. For
        // example, trackingId 7 is written as "7" and reads back as 7.
        dest.writeString(trackingId?.toString())
        dest.writeString(leftEyeOpen?.toString())
        dest.writeString(rightEyeOpen?.toString())
        dest.writeFloat(angleY)
        dest.writeFloat(angleZ)
        dest.writeString(smiling?.toString())
    }
}
