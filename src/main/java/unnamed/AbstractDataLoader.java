/*
 * Base for loaders that keep obtaining a result (doLoad) apart from processing it (handleResult).
 * A caller invokes start, which stores the id, key, title and callback in protected fields, builds
 * a new DelegatingCallback around this loader and then calls doLoad. Those fields are therefore
 * already set when a subclass's doLoad runs.
 */
package unnamed;

import android.content.Context;

/**
 * 描述：abstract loader类，把获取结果和处理结果分开进行
 * 
 */
public abstract class AbstractDataLoader<T> {
	public static interface LoadCallback<Y> {
		void onStart();
		void onSuccess(Y update);
	}

	protected Context context;
	protected long id;
	protected String key;
	protected String title;
	protected LoadCallback<T> callback;
	protected DelegatingCallback<T> presenter;

	public AbstractDataLoader() {
	}

	/**
	 * 保存参数并开始加载
	 */
	public void start(long id, String key, String title, LoadCallback<T> callback ) {
		this.id = id;
		this.key = key;
		this.title = title;
		this.callback = callback;
		// Made again on every start call, before doLoad, so a repeated start replaces the previous
		// presenter.
		this.presenter = new DelegatingCallback<T>( this );
		doLoad();
	}

	/**
	 * 子类实现，获取结果
	 */
	public abstract void doLoad();

	/**
	 * 结果的处理
	 * 
	 * @param result 获取到的结果
	 */
	public abstract void handleResult(T result);
	
	public LoadCallback<T> getCallback() {
		return callback;
	}
}
