/*
 * Re-encodes the first video track of a source file into H.264 and writes it out as an MP4 with
 * one track. convertVideo runs a single loop in which MediaExtractor samples feed the decoder and
 * copyImage copies each decoded Image plane by plane into an encoder input Image. Within the same
 * loop, drain moves encoder output into a Track, splitting it with nalUnits and keeping the SPS
 * and PPS it meets. Track holds every sample in memory, and after the encoder's end of stream,
 * write lays out ftyp, mdat and moov with the mp4parser box classes. An exception ends the run
 * with false, and the finally block releases the extractor and each codec that was created.
 */
package com.galvino.plkyclib.utility.video;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.coremedia.iso.boxes.DataEntryUrlBox;
import com.coremedia.iso.boxes.DataInformationBox;
import com.coremedia.iso.boxes.DataReferenceBox;
import com.coremedia.iso.boxes.FileTypeBox;
import com.coremedia.iso.boxes.HandlerBox;
import com.coremedia.iso.boxes.MediaBox;
import com.coremedia.iso.boxes.MediaHeaderBox;
import com.coremedia.iso.boxes.MediaInformationBox;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.SampleSizeBox;
import com.coremedia.iso.boxes.SampleTableBox;
import com.coremedia.iso.boxes.SampleToChunkBox;
import com.coremedia.iso.boxes.StaticChunkOffsetBox;
import com.coremedia.iso.boxes.SyncSampleBox;
import com.coremedia.iso.boxes.TimeToSampleBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.coremedia.iso.boxes.VideoMediaHeaderBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.util.Matrix;
import com.mp4parser.iso14496.part15.AvcConfigurationBox;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Compresses the video track of an MP4 for VideoCompressor: the device's decoder and H.264
 * encoder (MediaCodec) re-encode it at a bit rate set by the quality, and the samples are written
 * as an MP4 file whose "avc1" sample entry is a VisualSampleEntry. The sound track is not kept.
 */
public final class VideoController {
    /**
     * Quality codes taken by convertVideo: HIGH and LOW pick 4 and 1 bits per pixel. Any other
     * value, MEDIUM included, falls back to 2.
     */
    public static final int COMPRESS_QUALITY_HIGH = 1;
    public static final int COMPRESS_QUALITY_MEDIUM = 2;
    public static final int COMPRESS_QUALITY_LOW = 3;

    /**
     * Shared instance; the private constructor keeps other instances from being made.
     */
    public static final VideoController INSTANCE = new VideoController();

    private static final String AVC = "video/avc";
    /**
     * Wait in microseconds (10 ms) for each dequeue call in convertVideo's loop; drain itself
     * polls with no wait.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * Ticks per second for every time value in the written file: the sample deltas and the media,
     * track and movie durations. Microsecond presentation times are scaled by TIMESCALE /
     * 1,000,000.
     */
    private static final int TIMESCALE = 90000;

    private VideoController() {
    }

    /**
     * Always reports MEDIUM, whatever quality is passed to convertVideo.
     */
    public int getQuality() {
        return COMPRESS_QUALITY_MEDIUM;
    }

    /**
     * Returns the object it is called on, so callers reach it through INSTANCE.
     */
    public VideoController getInstance() {
        return this;
    }

    /**
     * Called on convertVideo's thread with the share of the source duration already decoded, from
     * 0 to 100.
     */
    public interface CompressProgressListener {
        void onProgress(float percent);
    }

    /** Whether destPath now holds the compressed video. */
    public boolean convertVideo(String srcPath, String destPath, int quality, CompressProgressListener listener) {
        MediaExtractor extractor = new MediaExtractor();
        // Both codecs start null so the finally block releases only those that were actually
        // created before a failure.
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        try {
            extractor.setDataSource(srcPath);
            MediaFormat input = null;
            // Takes the first track whose MIME type starts with video/ and stops looking. No other
            // track is selected, so readSampleData returns only video samples.
            for (int i = 0; i < extractor.getTrackCount() && input == null; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    extractor.selectTrack(i);
                    input = format;
                }
            }
            // Without a video track nothing is written to destPath.
            if (input == null) {
                return false;
            }
            int width = input.getInteger(MediaFormat.KEY_WIDTH);
            int height = input.getInteger(MediaFormat.KEY_HEIGHT);
            // A missing duration stays 0, which switches the progress reports off below instead of
            // dividing by zero.
            long duration = input.containsKey(MediaFormat.KEY_DURATION) ? input.getLong(MediaFormat.KEY_DURATION) : 0;
            // The rotation only reaches the track header matrix; the pixels are encoded unrotated
            // at the source width and height.
            int rotation = input.containsKey(MediaFormat.KEY_ROTATION) ? input.getInteger(MediaFormat.KEY_ROTATION) : 0;

            // The output keeps the source size. For 1280x720 at medium quality the bit rate is
            // 1280*720*2 = 1,843,200 bits per second.
            MediaFormat output = MediaFormat.createVideoFormat(AVC, width, height);
            // The flexible YUV 4:2:0 format lets getInputImage hand back Image planes for
            // copyImage to fill.
            output.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            // bits per pixel and second: 4 high, 2 medium, 1 low
            output.setInteger(MediaFormat.KEY_BIT_RATE, width * height * (quality == COMPRESS_QUALITY_HIGH ? 4 : quality == COMPRESS_QUALITY_LOW ? 1 : 2));
            // The frame rate and a key frame about every 2 seconds are asked of the encoder; the
            // timestamps that get written come from the decoded frames.
            output.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
            output.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
            // Each codec is stored as soon as it is created, so a failure in configure or start
            // still reaches the release in finally.
            encoder = MediaCodec.createEncoderByType(AVC);
            encoder.configure(output, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            decoder = MediaCodec.createDecoderByType(input.getString(MediaFormat.KEY_MIME));
            // The decoder gets the same flexible format so getOutputImage yields planes that
            // copyImage can read.
            input.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            decoder.configure(input, null, null, 0);
            decoder.start();

            Track track = new Track(width, height, rotation);
            MediaCodec.BufferInfo decoded = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo encoded = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decoderDone = false;
            // Index of a decoder output buffer still waiting for an encoder input buffer, or -1
            // when none is held; at most one decoded frame is held at a time.
            int pending = -1;
            // Each turn first empties the encoder's ready output, then feeds at most one sample to
            // the decoder and moves at most one frame to the encoder. The loop ends only once
            // drain sees the encoder's end-of-stream buffer, so the end flag must pass through
            // both codecs.
            while (!drain(encoder, encoded, track)) {
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        // A negative size means the extractor has no samples left, and an empty
                        // buffer flagged end of stream makes the decoder flush.
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            // Timestamps stay in microseconds from the extractor through both
                            // codecs into Track.times.
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                if (!decoderDone && pending < 0) {
                    // Negative results such as a timeout or a format change leave pending at -1,
                    // so the next turn asks again.
                    pending = decoder.dequeueOutputBuffer(decoded, TIMEOUT_US);
                }
                if (pending >= 0) {
                    // a decoded frame waits here until the encoder has room for it
                    int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        Image frame = decoder.getOutputImage(pending);
                        int capacity = encoder.getInputBuffer(index).capacity();
                        Image target = encoder.getInputImage(index);
                        int size = 0;
                        // An end-of-stream buffer without data, or a frame without images, is
                        // still queued, with size 0, so its flags reach the encoder.
                        if (frame != null && target != null && decoded.size > 0) {
                            copyImage(frame, target);
                            // A filled Image stands for the whole input buffer, so its capacity is
                            // passed as the size.
                            size = capacity;
                        }
                        // The decoder's end flag is passed to the encoder in the same call, and
                        // after it no more decoder output is requested.
                        decoderDone = (decoded.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        encoder.queueInputBuffer(index, 0, size, decoded.presentationTimeUs, decoderDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        // Released without rendering, since the frame was copied rather than drawn
                        // to a surface.
                        decoder.releaseOutputBuffer(pending, false);
                        pending = -1;
                        // Example: a frame at 5,000,000 µs of a 20,000,000 µs source reports 25;
                        // min caps frames past the stated duration at 100.
                        if (listener != null && duration > 0) {
                            listener.onProgress(Math.min(100f, decoded.presentationTimeUs * 100f / duration));
                        }
                    }
                }
            }
            // Reached only after the encoder's end of stream; write throws when no sample or
            // parameter set came out, which the catch turns into false.
            track.write(destPath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            extractor.release();
            // stop can throw for a codec that was created but not started, so it is wrapped on its
            // own and release still runs.
            for (MediaCodec codec : new MediaCodec[]{decoder, encoder}) {
                if (codec != null) {
                    try {
                        codec.stop();
                    } catch (Exception ignored) {
                        // not started
                    }
                    codec.release();
                }
            }
        }
    }

    /** Copies the Y, U and V planes of a YUV 4:2:0 picture, each with its own strides. */
    private static void copyImage(Image from, Image to) {
        // The smaller of the two sizes bounds the copy, so only the area both images share is
        // copied.
        int width = Math.min(from.getWidth(), to.getWidth());
        int height = Math.min(from.getHeight(), to.getHeight());
        Image.Plane[] src = from.getPlanes();
        Image.Plane[] dst = to.getPlanes();
        // Planes 0, 1 and 2 are Y, U and V. Chroma planes are half the luma size rounded up, so a
        // 1281x721 frame copies 1281x721 luma and 641x361 samples per chroma plane.
        for (int p = 0; p < 3; p++) {
            int w = p == 0 ? width : (width + 1) / 2;
            int h = p == 0 ? height : (height + 1) / 2;
            ByteBuffer in = src[p].getBuffer();
            ByteBuffer out = dst[p].getBuffer();
            // Absolute get and put leave the buffer positions untouched; the starting positions
            // only serve as each plane's origin.
            int inBase = in.position();
            int outBase = out.position();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row and pixel strides can differ per plane and per codec (pixel stride 2 for
                    // interleaved chroma, for example), so each sample's offset is worked out on
                    // both sides.
                    out.put(outBase + y * dst[p].getRowStride() + x * dst[p].getPixelStride(),
                            in.get(inBase + y * src[p].getRowStride() + x * src[p].getPixelStride()));
                }
            }
        }
    }

    /** Moves what the encoder has made into the track; true once its end of stream came. */
    private static boolean drain(MediaCodec encoder, MediaCodec.BufferInfo info, Track track) {
        while (true) {
            // With timeout 0 the loop keeps taking buffers, without waiting, until the encoder has
            // none ready.
            int index = encoder.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = encoder.getOutputFormat();
                // csd-0 and csd-1 hold the SPS and the PPS with start codes, and the first NAL
                // unit of each is kept.
                if (format.containsKey("csd-0")) track.sps = nalUnits(format.getByteBuffer("csd-0")).get(0);
                if (format.containsKey("csd-1")) track.pps = nalUnits(format.getByteBuffer("csd-1")).get(0);
            } else if (index < 0) {
                // Any other negative index, such as no buffer ready yet, returns false so
                // convertVideo feeds more input.
                return false;
            } else {
                ByteBuffer data = encoder.getOutputBuffer(index);
                if (data != null && info.size > 0) {
                    // Position and limit narrow the buffer to this payload before nalUnits copies
                    // it out.
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    List<byte[]> units = nalUnits(data);
                    // parameter sets may come in the stream instead of the output format
                    for (byte[] unit : units) {
                        // The low five bits of the first byte are the H.264 NAL unit type: 7 is
                        // SPS, 8 is PPS. A later set replaces an earlier one.
                        if (unit.length > 0 && (unit[0] & 0x1f) == 7) track.sps = unit;
                        if (unit.length > 0 && (unit[0] & 0x1f) == 8) track.pps = unit;
                    }
                    // Config buffers carry only parameter sets and become no sample. Every other
                    // buffer becomes exactly one sample, and its key-frame flag decides whether it
                    // is a sync sample.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        track.add(units, info.presentationTimeUs, (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0);
                    }
                }
                // The buffer goes back to the encoder before the end check, so the final buffer is
                // released too.
                encoder.releaseOutputBuffer(index, false);
                // The end flag is checked after the data was stored, so a last buffer that carries
                // both data and the flag is kept.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return true;
                }
            }
        }
    }

    /** The NAL units of an Annex-B stream (split on 00 00 01 start codes). */
    private static List<byte[]> nalUnits(ByteBuffer buffer) {
        // Copies the remaining bytes, which leaves the buffer's position at its limit.
        byte[] b = new byte[buffer.remaining()];
        buffer.get(b);
        List<byte[]> units = new ArrayList<>();
        int start = -1;
        // Trace: 00 00 00 01 67 AA 00 00 01 68 BB matches at index 1 (start 4) and at index 6,
        // giving units 67 AA and 68 BB.
        for (int i = 0; i + 2 < b.length; i++) {
            if (b[i] == 0 && b[i + 1] == 0 && b[i + 2] == 1) {
                // A zero just before a start code is taken as part of a 4-byte 00 00 00 01 code
                // and cut from the previous unit.
                if (start >= 0) units.add(Arrays.copyOfRange(b, start, i > 0 && b[i - 1] == 0 ? i - 1 : i));
                start = i + 3;
                i += 2;
            }
        }
        // With no start code the whole input is one unit; otherwise the bytes after the last start
        // code form the final unit.
        units.add(start < 0 ? b : Arrays.copyOfRange(b, start, b.length));
        return units;
    }

    /** The encoded samples of one H.264 track and its MP4 file: ftyp, mdat, moov. */
    private static final class Track {
        /**
         * rotation only feeds the track header matrix in write.
         */
        final int width, height, rotation;
        /**
         * Latest SPS and PPS seen, as raw NAL units without start codes; write needs both.
         */
        byte[] sps, pps;
        /**
         * All sample bytes, length-prefixed and back to back, held in memory until write copies
         * them into mdat.
         */
        final ByteArrayOutputStream samples = new ByteArrayOutputStream();
        /**
         * sizes and times have one entry per sample in output order, and syncSamples holds the
         * 1-based numbers of the key-frame samples.
         */
        final List<Long> sizes = new ArrayList<>();
        final List<Long> times = new ArrayList<>();
        final List<Long> syncSamples = new ArrayList<>();

        Track(int width, int height, int rotation) {
            this.width = width;
            this.height = height;
            this.rotation = rotation;
        }

        /** A sample in MP4 form: each NAL unit after its 4-byte length. */
        void add(List<byte[]> units, long timeUs, boolean sync) {
            // Example: units of 10 and 500 bytes make a sample of 4+10+4+500 = 518 bytes.
            long size = 0;
            for (byte[] unit : units) {
                // The 4-byte big-endian length matches lengthSizeMinusOne 3 in the avcC box.
                samples.write(ByteBuffer.allocate(4).putInt(unit.length).array(), 0, 4);
                samples.write(unit, 0, unit.length);
                size += 4 + unit.length;
            }
            sizes.add(size);
            times.add(timeUs);
            // The list size after the add is this sample's 1-based number, as the sync sample box
            // counts them.
            if (sync) syncSamples.add((long) sizes.size());
        }

        /**
         * Builds the whole moov tree in memory, then writes ftyp, the mdat header, the samples and
         * moov in that order.
         */
        void write(String path) throws Exception {
            int count = sizes.size();
            if (count == 0 || sps == null || pps == null) {
                throw new IllegalStateException("the encoder gave no picture");
            }
            List<TimeToSampleBox.Entry> deltas = new ArrayList<>();
            long[] sampleSizes = new long[count];
            for (int i = 0; i < count; i++) {
                sampleSizes[i] = sizes.get(i);
                // The delta is the gap to the next sample in TIMESCALE ticks: 40,000 µs gives
                // 40000*90000/1000000 = 3600. The last sample has no successor and gets 90000/25 =
                // 3600.
                long delta = i + 1 < count ? (times.get(i + 1) - times.get(i)) * TIMESCALE / 1000000 : TIMESCALE / 25;
                TimeToSampleBox.Entry last = deltas.isEmpty() ? null : deltas.get(deltas.size() - 1);
                // Equal consecutive deltas share one run-length entry, so three frames 3600 apart
                // give one entry of count 3.
                if (last != null && last.getDelta() == delta) last.setCount(last.getCount() + 1);
                else deltas.add(new TimeToSampleBox.Entry(1, delta));
            }
            long duration = 0;
            // The track length is the sum of all deltas in TIMESCALE ticks and is used for the
            // media, track and movie headers.
            for (TimeToSampleBox.Entry e : deltas) duration += e.getCount() * e.getDelta();
            Date now = new Date();

            FileTypeBox fileType = new FileTypeBox("isom", 512, Arrays.asList("isom", "iso2", "avc1", "mp41"));
            // 8 bytes of mdat size and type come before the sample bytes.
            long mdatSize = 8 + samples.size();

            AvcConfigurationBox avcConfig = new AvcConfigurationBox();
            avcConfig.setConfigurationVersion(1);
            // SPS bytes 1 to 3, after the NAL header byte, are the profile, the constraint flags
            // and the level in H.264.
            avcConfig.setAvcProfileIndication(sps[1] & 0xff);
            avcConfig.setProfileCompatibility(sps[2] & 0xff);
            avcConfig.setAvcLevelIndication(sps[3] & 0xff);
            avcConfig.setLengthSizeMinusOne(3);
            avcConfig.setSequenceParameterSets(Collections.singletonList(sps));
            avcConfig.setPictureParameterSets(Collections.singletonList(pps));
            VisualSampleEntry sampleEntry = new VisualSampleEntry();
            // Points at the single data entry built below, which refers to this file.
            sampleEntry.setDataReferenceIndex(1);
            sampleEntry.setWidth(width);
            sampleEntry.setHeight(height);
            sampleEntry.addBox(avcConfig);
            SampleDescriptionBox description = new SampleDescriptionBox();
            description.addBox(sampleEntry);

            TimeToSampleBox timeToSample = new TimeToSampleBox();
            timeToSample.setEntries(deltas);
            SampleSizeBox sampleSize = new SampleSizeBox();
            sampleSize.setSampleSizes(sampleSizes);
            SampleToChunkBox sampleToChunk = new SampleToChunkBox();
            // One entry: chunk 1 holds all count samples and uses sample description 1.
            sampleToChunk.setEntries(Collections.singletonList(new SampleToChunkBox.Entry(1, count, 1)));
            StaticChunkOffsetBox chunkOffset = new StaticChunkOffsetBox();
            // one chunk: all samples, right after the mdat header
            chunkOffset.setChunkOffsets(new long[]{fileType.getSize() + 8});
            SampleTableBox sampleTable = new SampleTableBox();
            sampleTable.addBox(description);
            sampleTable.addBox(timeToSample);
            // When every sample is sync the sync sample box is left out, which in MP4 means all
            // samples are sync.
            if (syncSamples.size() < count) {
                long[] sync = new long[syncSamples.size()];
                for (int i = 0; i < sync.length; i++) sync[i] = syncSamples.get(i);
                SyncSampleBox syncSample = new SyncSampleBox();
                syncSample.setSampleNumber(sync);
                sampleTable.addBox(syncSample);
            }
            sampleTable.addBox(sampleToChunk);
            sampleTable.addBox(sampleSize);
            sampleTable.addBox(chunkOffset);

            DataEntryUrlBox url = new DataEntryUrlBox();
            // Flag 1 marks the media data as lying in this same file.
            url.setFlags(1);
            DataReferenceBox reference = new DataReferenceBox();
            reference.addBox(url);
            DataInformationBox dataInformation = new DataInformationBox();
            dataInformation.addBox(reference);
            MediaInformationBox mediaInformation = new MediaInformationBox();
            mediaInformation.addBox(new VideoMediaHeaderBox());
            mediaInformation.addBox(dataInformation);
            mediaInformation.addBox(sampleTable);
            MediaHeaderBox mediaHeader = new MediaHeaderBox();
            mediaHeader.setCreationTime(now);
            mediaHeader.setModificationTime(now);
            mediaHeader.setTimescale(TIMESCALE);
            mediaHeader.setDuration(duration);
            mediaHeader.setLanguage("eng");
            HandlerBox handler = new HandlerBox();
            handler.setHandlerType("vide");
            handler.setName("VideoHandle");
            MediaBox media = new MediaBox();
            media.addBox(mediaHeader);
            media.addBox(handler);
            media.addBox(mediaInformation);

            TrackHeaderBox trackHeader = new TrackHeaderBox();
            trackHeader.setCreationTime(now);
            trackHeader.setModificationTime(now);
            trackHeader.setTrackId(1);
            trackHeader.setEnabled(true);
            trackHeader.setInMovie(true);
            trackHeader.setDuration(duration);
            trackHeader.setWidth(width);
            trackHeader.setHeight(height);
            // Only 90, 180 and 270 get a rotation matrix; any other value is written unrotated.
            trackHeader.setMatrix(rotation == 90 ? Matrix.ROTATE_90 : rotation == 180 ? Matrix.ROTATE_180 : rotation == 270 ? Matrix.ROTATE_270 : Matrix.ROTATE_0);
            TrackBox trackBox = new TrackBox();
            trackBox.addBox(trackHeader);
            trackBox.addBox(media);
            MovieHeaderBox movieHeader = new MovieHeaderBox();
            movieHeader.setCreationTime(now);
            movieHeader.setModificationTime(now);
            movieHeader.setTimescale(TIMESCALE);
            movieHeader.setDuration(duration);
            // Only track 1 exists, so the next free id is 2.
            movieHeader.setNextTrackId(2);
            MovieBox movie = new MovieBox();
            movie.addBox(movieHeader);
            movie.addBox(trackBox);

            try (FileOutputStream out = new FileOutputStream(path); FileChannel channel = out.getChannel()) {
                fileType.getBox(channel);
                // The header is the 32-bit size followed by the type mdat, flipped so the channel
                // writes it from the start.
                ByteBuffer header = ByteBuffer.allocate(8).putInt((int) mdatSize).put(new byte[]{'m', 'd', 'a', 't'});
                header.flip();
                channel.write(header);
                channel.write(ByteBuffer.wrap(samples.toByteArray()));
                // moov comes after the samples; the chunk offset set earlier already points past
                // ftyp and the mdat header.
                movie.getBox(channel);
            }
        }
    }
}
