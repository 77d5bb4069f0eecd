package com.quarebex.highrebate.net;

import e.a.Flowable;
import e.a.FlowableTransformer;
import e.a.Observable;
import e.a.ObservableSource;
import e.a.ObservableTransformer;
import e.a.a.b.AndroidSchedulers;
import e.a.k.Schedulers;

import k.a.Publisher;

public class RxScheduler {

    public static <T> FlowableTransformer<T, T> Flo_io_main() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.b(Schedulers.b())
                        .a(AndroidSchedulers.a());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> Obs_io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.b())
                        .observeOn(AndroidSchedulers.a());
            }
        };
    }
}
