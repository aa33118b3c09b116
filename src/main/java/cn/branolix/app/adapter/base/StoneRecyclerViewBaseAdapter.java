package cn.branolix.app.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItemAdapter;

/**
 * Adapter positions run as headers first, then data rows, then footers. A data index is the
 * position minus getHeaderCount().
 */
public abstract class StoneRecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
// ------------------------------取值或赋值------------------------------
    /**
     * 初始索引值，用于维护DataVersion
     */
    protected static int initialIndex = 1;
    /**
     * 用于获取对应的Item类型的常量
     */
    private static  int typeItem= 1;
    private static  int typeHeader = 100000;
    private static  int typeFooter = 200000;
    /**
     * 调试 此类的TAG
     */
    protected static final String TAG = BaseItemAdapter.class.getSimpleName();
    /**
     * 用于线程同步锁定
     */
    private final byte[] lock = new byte[0];
    /**
     * 上下文Context
     */
    protected Context context;
    /**
     * 绑定的数据源，可增加，删除，插入，设置等
     */
    protected List<T> dataList;
    /**
     * 数据版本号，设置数据时初始化为索引值，批量添加数据时递增
     */
    private int dataVersion;
    /**
     * 点击item的事件回调接口
     */
    private OnItemClickListener itemClickListener;
// ------------------------------构造函数------------------------------
    /**
     * 重写的构造函数，带有数据源的
     *
     * @param context  上下文
     * @param dataList 数据源
     */
    public StoneRecyclerViewBaseAdapter(Context context, List<T> dataList) {
        // This chains to the other constructor first, so context, an empty list and the version
        // are set before setData replaces the list.
        this(context);
        this.setData(dataList);
    }

    /**
     * 重写的构造函数
     *
     * @param context 上下文
     */
    public StoneRecyclerViewBaseAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
        this.dataVersion = initialIndex;
    }
    /**
     * 执行对应事件的接口回调
     *
     * @param listener 接口回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // 将接口设置为Item点击事件的接口调用
        this.itemClickListener = listener;
    }

    /**
     * 创建不同类型Item的布局，用于创建ViewHolder
     * @param parent 父控件
     * @param viewType Item类型
     * @return ViewHolder的实例
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //为不同类型的Item加载布局
        return createItemHolder(parent, viewType);
    }

    /**
     * 绑定布局，即从集合中取出数据加载到控件上
     * @param holder 对应的ViewHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        //数据源的数据绑定到布局上
        bindItemHolder(holder, position);
        // 只有条目的Item添加事件
        if (this.isItemPosition(position)) {
            //获取当前Item对应的数据源的索引值
            int dataIndex = position - getHeaderCount();
            // The item is captured at bind time, so a click reports the object bound to this row,
            // or null if the index was out of range.
            final Object item = dataIndex >= 0 && dataIndex < getDataCount() ? dataList.get(dataIndex) : null;
            //对每个数据项添加点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The listener is read at click time, so a listener set after binding
                        // still receives clicks.
                        itemClickListener.onItemClick(holder.itemView, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        //头部+数据+尾部
        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are tested before footers. With no headers or footers, each test is false and
        // every position is an item.
        if (isHeaderPosition(position)) {
            return typeHeader;
        } else if (isFooterPosition(position)) {
            return typeFooter;
        } else {
            return typeItem;
        }
    }

// ------------------------------取值或赋值------------------------------
    /**
     * 根据位置获取对应的Item,注意Header和Footer
     * 返回相对应的Item,如果为头或为尾则返回空
     *
     * @param position 选择的项
     * @return 返回相对应的Item, 如果为头或为尾则返回空
     */
	public T getItem(int position) {
		// Returns null for headers, footers, an empty or null list, and indexes out of range.
		synchronized (lock) {
			if (dataList == null || dataList.size() == 0 || isFooterPosition(position) || isHeaderPosition(position)){
				return null;
			}
			// With 2 headers, position 5 maps to dataList index 3.
			int dataIndex = position - this.getHeaderCount();
			if (dataIndex < 0 || dataIndex >= dataList.size()) {
				return null;
			}
			return dataList.get(dataIndex);
		}
	}
    /**
     * 根据位置获取对应的数据索引
     *
     * 返回相对应的数据索引 ,如果为头或为尾则返回0
     *
     * @param position 选择的项
     * @return 返回相对应的Item, 如果为头或为尾则返回0
     */
	public int getDataIndex(int position) {
		// Headers, footers and out-of-range positions all give 0, which cannot be told apart from
		// the first data item.
		int dataIndex = 0;
		if (dataList != null && dataList.size() != 0) {
			dataIndex = position - this.getHeaderCount();
			if (dataIndex < 0 || dataIndex >= dataList.size()) {
				dataIndex = 0;
			}
		}
		return dataIndex;
	}
    /**
     * 批量添加数据到集合
     *
     * @param dataSourceList 新增的数据
     */
	public void addAll(List<? extends T> dataSourceList) {
        // Null or empty input only logs a warning and sends no change notification.
        if (dataSourceList == null || dataSourceList.size() == 0) {
            Log.w(TAG, "Adapter dataSource is null");
        } else {
            this.addRange(dataSourceList, 0, dataSourceList.size());
        }
	}
    /**
     * 将数据源添加到适配器中
     *
     * @param dataSourceList 当前数据源
     * @param start          起始位置
     * @param end            结束位置
     */
	public void addRange(final List<? extends T> dataSourceList, int start, int end) {
        synchronized (lock) {
            // end is exclusive, as in subList. start 1 and end 3 add source items 1 and 2.
            if (dataSourceList == null || dataSourceList.size() == 0 || start < 0 || end > dataSourceList.size()) {
                Log.w(TAG, "Adapter dataSource is null! Or start < 0! Or end > list.size()!");
                return;
            }
            // 每次数据的修改，都递增一定的版本号
            dataVersion++;
            // 将传入的数据加入到数据源中
            dataList.addAll(start == 0 && end == dataSourceList.size() ? dataSourceList : dataSourceList.subList(start, end));
        }
        // The notification is sent after the lock is released.
        notifyDataSetChanged();

	}
    /**
     * 添加数据到集合中
     *
     * @param item
     */
	public boolean add(T item) {
		synchronized (lock) {
			if (dataList == null) {
				return false;
			}
            boolean adding = dataList.add(item);
            if (adding) {
                // The new item's adapter position is its data index plus the headers. With 2
                // headers and 5 items after the add, that is 6.
                notifyItemInserted(getDataCount() - 1 + getHeaderCount());
            }
            return adding;
		}
	}

    /**
     * 向列表指定的下标加入数据
     *
     * @param position index at which to insert the object
     * @param item  object to insert
     */
    public void insert(final int position, final T item) {

        synchronized (lock) {
            if (dataList != null) {

                // position is a data index, not an adapter position. The header count is added
                // only for the notification.
                dataList.add( position, item);
                notifyItemInserted(getHeaderCount() + position);
            }
        }
    }
    /**
     * Replace the object at the specified position in this list with the
     * specified object.
     *
     * @param position index at which to insert the object
     * @param item  object to insert
     */
    public void setItem(final int position, final T item) {
            synchronized (lock) {
                // Out-of-range positions and an empty list return without a change or a
                // notification.
                if ( position < 0|| dataList == null || dataList.size() ==0|| position >= dataList.size() ){
                    return;
                }

            }
            dataList.set(position, item);
            notifyItemChanged(getHeaderCount() + position);
    }

    /**
     * Remove the object in the list.
     *
     * @param object the object to remove
     **/
	public void remove(T object) {
		synchronized (lock) {
			if (dataList != null) {
                boolean deliting = dataList.remove(object);
                if (deliting) {
                    // A successful remove refreshes the whole list rather than one row.
                    notifyDataSetChanged();;
                }
            }
		}
	}
    /**
     * Removes the given items from the {@link #dataList}.
     */
	public boolean removeAll(List<?> dataSourceList) {
		boolean del = false;
		synchronized (lock) {
			if (dataList != null) {
				if (dataList == null)
					return false;
                // Every element equal to one in the given list is removed. Nothing is notified if
                // none matched.
                del = dataList.removeAll(dataSourceList);
                if (del) {
                    notifyDataSetChanged();
                }
			}
		}
		return del;
	}
    /**
     * Clears the dataSource (dataLsit) conent.
     */
	public void clear() {
		synchronized (lock) {
            if (dataList != null) {
                dataList.clear();
                notifyDataSetChanged();
            }
		}

	}
    /**
     * 设置新的数据
     *
     * @param dataSourceList   需要填充的数据
     */
	public void setData(List<T> dataSourceList) {
        synchronized (lock) {
            // Null becomes a new empty list. Otherwise the caller's list becomes the backing list,
            // so later add and remove calls change it.
            if (dataSourceList == null) {
                this.dataList = new ArrayList<>();
            }else {
                this.dataList = dataSourceList;
            }
            // The version resets here, and addRange increments it for each batch added.
            this.dataVersion = initialIndex;
        }
        notifyDataSetChanged();
    }

    /**
     * 用于获取数据源中数据的总个数
     *
     * @return 数据源中数据的个数
     */
    private int getDataCount() {
        return (dataList != null) ? dataList.size() : 0;
    }
    /**
     * 可重写的方法，用以获取头部的个数，默认为0个。
     *
     * @return 头部的个数
     */
    protected int getHeaderCount() {
        return 0;
    }

    /**
     * 可重写的方法，用以获取尾部的个数，默认为0个。
     *
     * @return 尾部的个数
     */
    protected int getFooterCount() {
        return 0;
    }

// ------------------------------辅助工具方法------------------------------
    /**
     * 判断当前位置是否是头部的头
     *
     * @param position 当前的位置
     * @return 是头返回true，否则返回false
     */
    private boolean isHeaderPosition(int position) {
        return ((getHeaderCount() > 0) && (position < getHeaderCount()));
    }
    /**
     * 判断当前的位置是否是尾部的头
     *
     * @param position 当前的位置
     * @return 是尾的头返回true，否则返回false
     */
    private boolean isFooterPosition(int position) {
        // When footers exist, every position at or past headers plus data counts as footer.
        return ((getFooterCount() > 0) && (position >= getHeaderCount() + getDataCount()));
    }
    /**
     * 判断当前的位置是否是数据源中的位置
     *
     * @param position 当前的位置
     * @return 是列表数据（Item数据） true，否则返回false
     */
    private boolean isItemPosition(int position) {
        return (position >= getHeaderCount()) && (position < getHeaderCount() + getDataCount());
    }

// ------------------------------抽象方法------------------------------
    /**
     * 子类实现的方法，用于创建ViewHolder
     *
     * @return Viewholder的实例
     */
    protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    /**
     * 子类重写的方法，用于加载每一个Item布局
     *
     * @param holder   RecyclerView中的每一项使用到的子类
     * @param position item的位置索引
     */
    protected abstract void bindItemHolder(RecyclerView.ViewHolder holder, int position);

// ------------------------------事件回调------------------------------
    /**
     * 自定义Item的回调接口
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         * @param view   点击对应的View
         * @param dataBean 点击的javabean
         */
        void onItemClick(View view, Object dataBean);
    }
}
