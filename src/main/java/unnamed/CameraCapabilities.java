/*
 * Builds the camera capability set for one legacy Camera API device from its Camera.Parameters,
 * filling the option collections inherited from the CameraView library's CameraOptions.
 * CameraOptionMapper turns each device string or int into a library enum, and values it cannot map
 * are dropped. The flip flag swaps width and height for every picture and video size and aspect
 * ratio. Video sizes are capped by the largest camcorder profile for cameraId. Exposure and
 * preview frame rate are turned from device units into real ranges.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.WhiteBalance;

import java.util.List;

public class CameraCapabilities
        extends com.otaliastudios.cameraview.CameraOptions
{
    public CameraCapabilities(@NonNull Camera.Parameters parameters, int cameraId, boolean flip) {
        CameraOptionMapper mapper = CameraOptionMapper.create();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Facing reference;
        // Facing is gathered from every camera on the device, not only cameraId, so this lists
        // which facings can be switched to.
        for (int i = 0, count = Camera.getNumberOfCameras(); i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            reference = mapper.mapFacing(cameraInfo.facing);
            if (reference != null) {
                supportedFacing.add(reference);
            }
        }

        // A null list means the device reports no such setting; mode strings the mapper does not
        // know are skipped.
        List<String> whiteBalanceModes = parameters.getSupportedWhiteBalance();
        if (whiteBalanceModes != null) {
            WhiteBalance whiteBalance;
            for (String whiteBalanceMode : whiteBalanceModes) {
                whiteBalance = mapper.mapWhiteBalance(whiteBalanceMode);
                if (whiteBalance != null) {
                    this.supportedWhiteBalance.add(whiteBalance);
                }
            }
        }

        // OFF is added before reading the device list, so it is present even when
        // getSupportedFlashModes returns null.
        this.supportedFlash.add(Flash.OFF);
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null) {
            Flash flash;
            for (String flashMode : flashModes) {
                flash = mapper.mapFlash(flashMode);
                if (flash != null) {
                    this.supportedFlash.add(flash);
                }
            }
        }

        this.supportedHdr.add(Hdr.OFF);
        // HDR support is found among the scene modes; OFF is always added first for the same
        // reason as flash.
        List<String> hdrModes = parameters.getSupportedSceneModes();
        if (hdrModes != null) {
            Hdr hdr;
            for (String hdrMode : hdrModes) {
                hdr = mapper.mapHdr(hdrMode);
                if (hdr != null) {
                    this.supportedHdr.add(hdr);
                }
            }
        }

        this.zoomSupported = parameters.isZoomSupported();
        // Autofocus counts as supported only when FOCUS_MODE_AUTO is listed; other focus modes do
        // not set it.
        this.autoFocusSupported = parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);

        // Device bounds are integer steps, so they are scaled by the step size: min -6, max 6 and
        // step 0.333 give roughly -2 to 2 EV.
        float ecStep = parameters.getExposureCompensationStep();
        this.exposureCorrectionMinValue = parameters.getMinExposureCompensation() * ecStep;
        this.exposureCorrectionMaxValue = parameters.getMaxExposureCompensation() * ecStep;
        this.exposureCorrectionSupported = parameters.getMinExposureCompensation() != 0
                || parameters.getMaxExposureCompensation() != 0;

        int width, height;
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        for (Camera.Size size : pictureSizes) {
            // With flip, a 1920x1080 sensor size is stored as 1080x1920, and its aspect ratio is
            // taken from the swapped values too.
            width = flip ? size.height : size.width;
            height = flip ? size.width : size.height;
            this.supportedPictureSizes.add(new Dimensions(width, height));
            this.supportedPictureAspectRatio.add(AspectRatio.of(width, height));
        }

        // The profile returned for an unbounded requested size gives the upper limit that video
        // sizes are checked against.
        CamcorderProfile profile = com.otaliastudios.cameraview.internal.CamcorderProfiles.get(cameraId, new Dimensions(Integer.MAX_VALUE, Integer.MAX_VALUE));
        Dimensions max = new Dimensions(profile.videoFrameWidth, profile.videoFrameHeight);
        List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
        if (videoSizes != null) {
            for (Camera.Size size : videoSizes) {
                // The limit check uses the unflipped device size against the profile's frame size;
                // the swap happens only after a size passes.
                if (size.width <= max.getWidth() && size.height <= max.getHeight()) {
                    width = flip ? size.height : size.width;
                    height = flip ? size.width : size.height;
                    this.supportedVideoSizes.add(new Dimensions(width, height));
                    this.supportedVideoAspectRatio.add(AspectRatio.of(width, height));
                }
            }
        } else {
            // With no separate video size list, preview sizes are used as video sizes under the
            // same limit and flip.
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            for (Camera.Size size : previewSizes) {
                if (size.width <= max.getWidth() && size.height <= max.getHeight()) {
                    width = flip ? size.height : size.width;
                    height = flip ? size.width : size.height;
                    this.supportedVideoSizes.add(new Dimensions(width, height));
                    this.supportedVideoAspectRatio.add(AspectRatio.of(width, height));
                }
            }
        }

        // Sentinels picked so the first range replaces both; with an empty list they stay at these
        // extremes.
        float fpsMin = Float.MAX_VALUE;
        float fpsMax = -Float.MAX_VALUE;
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        for (int[] range : fpsRanges) {
            // Ranges come in thousandths of a frame per second: [15000, 30000] gives 15 and 30.
            // The overall min and max may come from different ranges.
            float fpsMinCandidate = range[0] / 1000f;
            float fpsMaxCandidate = range[1] / 1000f;
            fpsMin = Math.min(fpsMin, fpsMinCandidate);
            fpsMax = Math.max(fpsMax, fpsMaxCandidate);
        }

        previewFrameRateMinValue = fpsMin;
        previewFrameRateMaxValue = fpsMax;
        // Only JPEG pictures and NV21 frames for processing are offered.
        this.supportedPictureFormats.add(PictureFormat.JPEG);
        this.supportedFrameProcessingFormats.add(ImageFormat.NV21);
    }
}
