/*
 * Collects the picture sizes of the camera that Camera.open() returns, converted to megapixels,
 * and adds the whole list once for each back-facing camera the device reports. On any exception it
 * releases the camera if it was opened and returns what it has collected so far, which may be an
 * empty list.
 */
package com.caldano.utils;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class CameraUtils
{
    public static ArrayList<Float> getCameraMegapixels()
    {
        ArrayList<Float> megapixels = new ArrayList<>();

        Camera backCam = null;

        try
        {
            // Camera.open() with no argument opens the first back-facing camera; if it returns
            // null, the next line throws and the catch returns an empty list.
            backCam = Camera.open();

            Camera.Parameters ccp=backCam.getParameters();

            List<Camera.Size> sizes=ccp.getSupportedPictureSizes();

            Camera.CameraInfo ci = new Camera.CameraInfo();
            int i = 0;
            int n = Camera.getNumberOfCameras();

            while (i < n)
            {
                Camera.getCameraInfo(i, ci);
                if (ci.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                {
                    for (int index = 0; index < sizes.size(); index++)
                    {
                        // Example: 4000 x 3000 gives 12,000,000 / 1,024,000 = 11.71875.
                        float pixels = (long) (sizes.get(index).width * sizes.get(index).height) / 1024000f;
                        megapixels.add(pixels);
                    }
                }

                i++;
            }

            backCam.release();
        }
        catch (Exception e)
        {
            if (backCam != null)
            {
                backCam.release();
            }
        }

        return megapixels;
    }
}
