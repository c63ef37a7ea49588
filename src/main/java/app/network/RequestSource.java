package app.network;

public interface RequestSource<T> {

    rx.Observable<T> doRequestObservable();

    rx.m_2 doRequestData(ResponseCallback2<T> callback);

}
