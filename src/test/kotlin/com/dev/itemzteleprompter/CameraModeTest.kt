/*
 * Tests camera mode over two fake camera2 devices and a fake AVC encoder that are registered
 * before each test, so CameraX can bind a preview and video capture under Robolectric. The CameraX
 * provider is shut down after each test, so the next test starts with a fresh one. One test grants
 * the permissions and checks the order: front lens first, back lens after the switch, then
 * recording, with an error toast when leaving ends the recording. The other denies the camera
 * permission and checks that the mode stays off.
 */
package com.dev.itemzteleprompter

import android.Manifest
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** Camera mode over two fake cameras, back "0" and front "1". */
class CameraModeTest : AppTest() {
    private val opened = mutableListOf<String>()

    @Before
    fun cameras() {
        val manager = rule.activity.getSystemService(CameraManager::class.java)!!
        // The list index becomes the camera id, so the back camera is "0" and the front camera is
        // "1".
        listOf(CameraMetadata.LENS_FACING_BACK, CameraMetadata.LENS_FACING_FRONT).forEachIndexed { id, facing ->
            val info = ShadowCameraCharacteristics.newCameraCharacteristics()
            // CameraX reads these characteristics when it lists cameras; every stream format
            // offers only a 320x240 size.
            shadowOf(info).apply {
                set(CameraCharacteristics.LENS_FACING, facing)
                set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
                set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME)
                set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(ImageFormat.PRIVATE, Size(320, 240)).addOutputSize(ImageFormat.YUV_420_888, Size(320, 240))
                    .addOutputSize(0x21, Size(320, 240)).build())
            }
            shadowOf(manager).addCamera("$id", info)
        }
        manager.registerAvailabilityCallback(rule.activity.mainExecutor, object : CameraManager.AvailabilityCallback() {
            override fun onCameraUnavailable(cameraId: String) { opened += cameraId }
        })
        // Registers a 320x240 AVC encoder with the High profile, so the Recorder has an encoder
        // whose capabilities it can query.
        val avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("fake.avc.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel4 }))
                .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatSurface)).build()).build())
    }

    @After
    fun release() {
        // get() blocks until shutdown ends, so no camera from this test stays open into the next
        // one.
        ProcessCameraProvider.shutdown().get()
    }

    /** Lens of the camera CameraX holds open. */
    private fun openLens() = ProcessCameraProvider.getInstance(rule.activity).get().availableCameraInfos
        .filter { it.cameraState.value?.type == CameraState.Type.OPEN }.map { it.lensFacing }

    @Test
    fun cameraShowsThePreviewSwitchesLensAndRecords() {
        open("Talk", "Bonjour")
        click(fr("cam_off"))
        // The first permission request comes from the camera launcher.
        answerPermission(true)
        node(fr("cam_on")).assertIsDisplayed()
        // Binding happens off the main thread, so the test polls until CameraX reports the front
        // camera open.
        waitFor { openLens() == listOf(CameraSelector.LENS_FACING_FRONT) }
        rule.onNodeWithContentDescription("Switch Camera").performClick()
        waitFor { openLens() == listOf(CameraSelector.LENS_FACING_BACK) }
        val buttons = rule.onAllNodes(hasClickAction())
        // The record button has no text. It is found as the clickable node that comes just before
        // the "Switch Camera" button: if that button is at index 5, the record button is at index
        // 4.
        val record = (0 until buttons.fetchSemanticsNodes().size).first { buttons[it + 1].fetchSemanticsNode().config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Switch Camera") }
        buttons[record].performClick()
        // The second permission request comes from the recording launcher; the recording starts
        // only after this answer.
        answerPermission(true)
        // "⬛" is shown while a recording is running.
        node("⬛").assertIsDisplayed()
        // Leaving stops the recording. Robolectric has no video encoder input surface ("not a PersistentSurface"),
        // so the recording is finalised with an error here rather than saved.
        click(fr("back_scripts"))
        waitFor { toast() == fr("video_error") }
        node(fr("scripts_title")).assertIsDisplayed()
    }

    @Test
    fun withoutPermissionTheLauncherAsksAndCameraModeStaysOff() {
        open("Talk", "Bonjour")
        click(fr("cam_off"))
        // Checks that exactly one permission, CAMERA, was requested, and nothing else.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.toList())
        answerPermission(false)
        assertEquals(fr("permission_cam_needed"), toast())
        node(fr("cam_off")).assertIsDisplayed()
    }
}
