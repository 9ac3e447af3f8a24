package com.caldano.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.SampleSizeBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.galvino.plkyclib.utility.video.VideoController;
import com.googlecode.mp4parser.util.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The compressed video is an MP4 whose H.264 track has the encoder's samples under an avc1 entry. */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encodedSamplesAreWrittenAsMp4() throws Exception {
        String src = folder.newFile("in.mp4").getPath();
        File dst = new File(folder.getRoot(), "out.mp4");
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 64, 48);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src), format, new byte[4608]);
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(4608, 4608, (in, out) -> out.put(in)));
        byte[] parameterSets = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1e, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x38, (byte) 0x80, 0, 0, 0, 1, 0x65};
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4608, 8192, (in, out) -> {
            out.put(parameterSets);
            out.put(in);
        }));

        assertTrue(VideoController.INSTANCE.getInstance().convertVideo(src, dst.getPath(), VideoController.INSTANCE.getQuality(), null));

        IsoFile mp4 = new IsoFile(dst.getPath());
        VisualSampleEntry avc1 = Path.getPath(mp4, "moov[0]/trak[0]/mdia[0]/minf[0]/stbl[0]/stsd[0]/avc1[0]");
        assertEquals(64, avc1.getWidth());
        assertEquals(48, avc1.getHeight());
        SampleSizeBox sizes = Path.getPath(mp4, "moov[0]/trak[0]/mdia[0]/minf[0]/stbl[0]/stsz[0]");
        assertTrue(sizes.getSampleCount() > 0);
        mp4.close();
    }
}
