/*
 * When the delayed post runs, takes the bitmap snapshot from the item view's getViewImage and sets
 * it into its showImage view.
 */
package app.ui.detail;

public class PosterLoadRunnable implements Runnable {
    public final PosterLoadListener listener;

    public PosterLoadRunnable(PosterLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.holder.showImage.setImageBitmap(listener.holder.getViewImage());
    }
}
