package app.ui.detail;

public class PosterLoadRunnable implements Runnable {
    public final PosterLoadListener binding;

    public PosterLoadRunnable(PosterLoadListener binding) {
        this.binding = binding;
    }

    @Override
    public void run() {
        // This runs on the view's thread through postDelayed, so it may touch the views directly.
        binding.holder.showImage.setImageBitmap(binding.holder.getViewImage());
    }
}
