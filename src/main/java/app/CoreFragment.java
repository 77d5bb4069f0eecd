package app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.inject.Injector;

/**
 * Fragment counterpart of CoreActivity: the view is the inflated @FragmentLayout, and the fields and
 * events are bound once that view exists.
 */
public abstract class CoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = Injector.getInstance().createFragmentView(this);
        // Without a usable FragmentLayout the default (no view) is kept.
        return view != null ? view : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is set by now, which FragmentInjector.findView searches.
        Injector.getInstance().injectTarget(this);
    }
}
