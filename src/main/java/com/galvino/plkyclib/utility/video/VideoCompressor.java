package com.galvino.plkyclib.utility.video;

import android.os.AsyncTask;

public final class VideoCompressor {

    /**
     * The only instance; the private constructor stops any other from being created.
     */
    public static final VideoCompressor INSTANCE = new VideoCompressor();

    private VideoCompressor() {
    }

    /**
     * Compress the given video at srcPath and save the output at destPath
     * It is a ASynchronous function
     * Make sure to provide valid srcPath and destPath
     * The progress of function can be checked with the help on CompressListener i.e. provided as argument
     *
     * @param srcPath  source location of video
     * @param destPath destination to save compressed video
     * @param listener listener to get the status of compression
     */
    public CompressTask compress(String srcPath, String destPath, CompressListener listener) {
        // The quality is read once, here, so changing the controller's quality later does not
        // affect a task that was already started.
        @SuppressWarnings("unchecked")
        CompressTask task = new CompressTask(listener, VideoController.INSTANCE.getQuality());
        // paths[0] is the source and paths[1] the destination. Under AsyncTask rules this must run
        // on the main thread, and a task can be executed only once.
        task.execute(srcPath, destPath);
        return task;
    }

    /**
     * Interface for listening compress function operations like
     * - When the compression has started
     * - When it has finished
     * - On progress
     * - If there was some failure
     */
    public interface CompressListener {
        /**
         * Called when compression process starts
         */
        void onStart();

        /**
         * Called when the compression has provided with some progress
         *
         * @param percent total progressed sofar
         */
        void onProgress(float percent);

        /**
         * Called if there was some failure during compression
         */
        void onFailure();

        /**
         * Called when the compression is successful
         */
        void onSuccess();
    }

    /**
     * Takes String paths, reports Float progress and ends with a Boolean outcome.
     */
    public static final class CompressTask extends AsyncTask<String, Float, Boolean> {

        private final CompressListener listener;
        private final int quality;

        public CompressTask(CompressListener listener, int quality) {
            super();
            this.listener = listener;
            this.quality = quality;
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            // Runs on the background thread; the listener below is called from that thread.
            return VideoController.INSTANCE.getInstance().convertVideo(paths[0], paths[1], quality,
                    new VideoController.CompressProgressListener() {
                        @Override
                        public void onProgress(float percent) {
                            reportProgress(percent);
                        }
                    });
        }

        /**
         * Hands progress to AsyncTask, which later delivers it to onProgressUpdate on the main
         * thread.
         */
        private void reportProgress(Float... percent) {
            publishProgress(percent);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The listener may be null; every callback is then skipped.
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            super.onProgressUpdate(values);
            if (listener != null) {
                // reportProgress always sends exactly one value, so only values[0] is read.
                listener.onProgress(values[0]);
            }
        }

        /**
         * AsyncTask calls this only if the task was not cancelled, so a cancelled task reports
         * neither success nor failure.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (listener != null) {
                // The result is unboxed here, so doInBackground must not return null.
                if (result) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }
    }

}
