package unnamed;

import cn.branolix.app.bean.MessageRxInfo;
import cn.branolix.app.bean.Messageinfo;
import cn.branolix.app.bean.PersonMessage;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.greendao.MessageBeanDao;

import com.sellatia.app.R;
import com.luki.x.task.AsyncResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Pages one message type, chosen by getMessageType(), and publishes its unread count on
 * RxBus as a MessageRxInfo event. Every started subscription is kept in subscriptions so
 * unsubscribeAll() can cancel it.
 */
public abstract class MessageListFragment extends
        BaseListAdapter2<PersonMessage, FragmentSystemMessageItemBinding> {
    public static final String SYSTEM_TYPE = "system";
    public static final String PERSON_TYPE = "person";
    public static final String MESSAGE_COUNT_KEY = "message_count";
    public static final String SYSTEM_TOP_MESSAGE_KEY = "system_top_message";
    /**
     * This is the only mode value the code compares against. Any other mode takes the system
     * branch of applyReadState and markAllRead.
     */
    private static final int PERSON_MODE = 0;
    private static final String PERSONAL_TOP_MESSAGE_KEY = "personal_top_message";
    private AsyncRequest<List<PersonMessage>> personLoader;
    private AsyncRequest<Messageinfo> messageInfoLoader;
    private MessageCenterDbManager messageDb;
    private int personUnreadCount;
    private int systemUnreadCount;
    private PreferenceStore prefs = PreferenceStore.getInstance();
    private List<Subscription> subscriptions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_message_item;
    }

    @Override
    protected int getVariableId() {
        return 13;
    }

    public abstract String getMessageType();

    @Override
    protected void pageCount(int page) {
        // The loaders and the record DAO are created together on the first page request and reused
        // for later pages, so personLoader alone serves as the initialised flag.
        if (personLoader == null) {
            messageInfoLoader = new AsyncRequest<>(listView.getContext());
            personLoader = new AsyncRequest<>(listView.getContext());
            messageDb = StoneDbHelper.getInstance().getRecordDao();
        }
        // Requests pages of 10 messages of the current type.
        ApiRequests.queryPersonMessages(personLoader, page, 10, getMessageType(), new AsyncRequest.DefaultResultCallback<List<PersonMessage>>() {
            @Override
            public void onSuccess(final List<PersonMessage> list) {
                if (list != null) {
                    Subscription temp = Observable.create(new Observable.OnSubscribe<List<PersonMessage>>() {
                        @Override
                        public void call(Subscriber<? super List<PersonMessage>> subscriber) {
                            if (!subscriber.isUnsubscribed()) {
                                if (getMessageType().equals(PERSON_TYPE)) {
                                    subscriber.onNext(applyReadState(list, PERSON_MODE));
                                } else {
                                    // any mode other than PERSON_MODE takes the system branch
                                    subscriber.onNext(applyReadState(list, 1));

                                }
                                subscriber.onCompleted();
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<PersonMessage>>() {
                        @Override
                        public void call(List<PersonMessage> personMessages) {
                            showItems(personMessages);
                        }
                    });
                    // Kept so unsubscribeAll() can cancel the read-state pass if the screen goes
                    // away before it finishes.
                    subscriptions.add(temp);
                }
                // Both indicators are stopped whichever gesture started the request.
                listView.stopRefresh();
                listView.stopLoadMore();
                // The person unread count is taken as the size of the page just returned, for
                // example 10 for a full page; the system count below starts from it too.
                personUnreadCount = list.size();
                if (getMessageType().equals(PERSON_TYPE)) {
                    RxBus.getInstance().post(new MessageRxInfo(PERSON_TYPE, personUnreadCount));
                } else {
                    // "status" becomes true only after markAllRead succeeds for system messages.
                    // It switches the formula below to also subtract the stored server message
                    // count.
                    final boolean messageStatus = prefs.get("status", false);
                    // count locally read system messages to derive the unread total
                    Subscription messageQuery = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().queryBuilder()
                            .where(MessageBeanDao.Properties.Id.gt(prefs.get(SYSTEM_TOP_MESSAGE_KEY, 0)), MessageBeanDao.Properties.IsRead.eq(1))
                            .rx().list().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<AmountStatus>>() {
                                @Override
                                public void call(List<AmountStatus> messageList) {
                                    int pageCount = messageList.size();
                                    // Worked example: personUnreadCount 10 and 3 locally read rows
                                    // give 7. With status set and a stored count of 2, the result
                                    // is 10 - 2 - 3 = 5.
                                    int systemCount = personUnreadCount - pageCount;
                                    if (messageStatus) {
                                        systemCount = personUnreadCount - PreferenceStore.getInstance().get(MESSAGE_COUNT_KEY, 0) - pageCount;
                                    }
                                    systemUnreadCount = systemCount;
                                    RxBus.getInstance().post(new MessageRxInfo(SYSTEM_TYPE, systemCount));
                                }
                            });
                    subscriptions.add(messageQuery);
                }
            }

            @Override
            public void handleResult(AsyncResult result) {
                listView.stopRefresh();
                listView.stopLoadMore();
                super.handleResult(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                listView.stopRefresh();
                listView.stopLoadMore();
                notifyLoadFailed(errorMessage);
            }
        });
    }

    /**
     * Marks messages whose id is at or below the stored top id as read. In person mode nothing is
     * written. Otherwise each message is looked up in the MessageBean table: unread ones with no
     * row are collected, and the rest take their stored status.
     */
    private List<PersonMessage> applyReadState(List<PersonMessage> list, int mode) {
        List<AmountStatus> amountStatuses = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PersonMessage item = list.get(i);
            if (mode == PERSON_MODE) {
                item.ispersonMessage = true;
                // Defaults to 0 until a markAllRead for this type has succeeded.
                int topId = prefs.get(PERSONAL_TOP_MESSAGE_KEY, 0);
                if (item.id <= topId) {
                    item.isRead = 1;
                }
            } else {
                int status = -1;
                AmountStatus amountStatus1 = null;
                List<AmountStatus> list1 = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().queryBuilder().where(MessageBeanDao.Properties.Id.eq(item.id))
                        .list();
                if (list1.size() > 0) {
                    amountStatus1 = list1.get(0);
                    status = amountStatus1.status;
                }
                item.ispersonMessage = false;
                int topId = prefs.get(SYSTEM_TOP_MESSAGE_KEY, 0);
                if (item.id <= topId) {
                    item.isRead = 1;
                } else if (status == -1 && (item.isRead == 0)) {
                    amountStatuses.add(new AmountStatus(item.id, item.isRead));
                } else if (item.id == amountStatus1.amount) {
                    item.isRead = amountStatus1.status;
                }
            }
        }

        // Persists the collected rows in one call after the loop. In person mode the list stays
        // empty.
        DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().insertOrReplaceInTx(amountStatuses);
        return list;
    }

    /**
     * Counts a message as read only while its isRead is 0, then toggles it open and collapses all
     * others.
     */
    @Override
    public void onItemClick(final int position) {
        PersonMessage message = items.get(position);
        // Only person messages are reported to the server here. System read state is kept in the
        // local table below.
        if (message.isRead == 0 && getMessageType().equals(PERSON_TYPE)) {
            personUnreadCount--;
            RxBus.getInstance().post(new MessageRxInfo(PERSON_TYPE, personUnreadCount));
            ApiRequests.readMessage(messageInfoLoader, (int) items.get(position).id, getMessageType(), new AsyncRequest.DefaultResultCallback<Messageinfo>() {
                @Override
                public void onSuccess(Messageinfo messageinfo) {
                }
            });
        }
        if (message.isRead == 0 && getMessageType().equals(SYSTEM_TYPE)) {
            systemUnreadCount--;
            RxBus.getInstance().post(new MessageRxInfo(SYSTEM_TYPE, systemUnreadCount));
        }
        // Stores the clicked system message with status 1 in the local table. Person messages are
        // skipped.
        Subscription temp = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    if (!getMessageType().equals(PERSON_TYPE)) {
                        DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().insertOrReplace(new AmountStatus(items.get(position).id, 1));
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber());
        subscriptions.add(temp);
        if (getMessageType().equals(PERSON_TYPE)) {
            items.get(position).ispersonMessage = true;
        } else {
            items.get(position).ispersonMessage = false;
        }
        // Set after the unread checks above, so the counters drop only on the first click of a
        // message.
        message.isRead = 1;
        for (int i = 0; i < items.size(); i++) {
            PersonMessage item = items.get(i);
            if (item != null) {
                items.get(i).isRead = item.isRead;
            }
            // Only the clicked item toggles, and every other item is collapsed, so at most one is
            // open.
            if (i == position) {
                items.get(i).isOpen = !items.get(i).isOpen;
            } else {
                items.get(i).isOpen = false;
            }
        }
        notifyDataSetChanged();
        StatisticBean.onEvent("31", "1");
    }

    /**
     * type is compared with PERSON_MODE (0). Loaded items are updated locally first; the server is
     * then told with id -1. Only its success stores the new top id and counts.
     */
    public void markAllRead(final int type) {
        Subscription temp = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    if (type == PERSON_MODE) {
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).isRead = 1;
                            items.get(i).ispersonMessage = true;
                        }
                    } else {
                        // Marks every stored row read, not only the loaded page.
                        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL("update MESSAGE_BEAN set IS_READ = 1");
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).isRead = 1;
                            items.get(i).ispersonMessage = false;
                        }
                    }
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                notifyDataSetChanged();
            }
        });
        subscriptions.add(temp);
        // -1 as the message id asks for all messages of this type to be marked read.
        ApiRequests.readMessage(messageInfoLoader, -1, getMessageType(), new AsyncRequest.DefaultResultCallback<Messageinfo>() {

            @Override
            public void onSuccess(Messageinfo messageinfo) {
                if (getMessageType().equals(PERSON_TYPE)) {
                    RxBus.getInstance().post(new MessageRxInfo("person", 0));
                    // The stored top id lets applyReadState treat older person messages as read on
                    // later loads.
                    prefs.put(PERSONAL_TOP_MESSAGE_KEY, messageinfo.maxMessageId);
                } else {
                    RxBus.getInstance().post(new MessageRxInfo("system", 0));
                    prefs.put(SYSTEM_TOP_MESSAGE_KEY, messageinfo.maxMessageId);
                    // The saved count and the status flag feed the system unread formula in
                    // pageCount.
                    prefs.put(MESSAGE_COUNT_KEY, messageinfo.messageCount);
                    prefs.put("status", true);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Null entries are skipped, and the list is emptied so cancelled subscriptions are not kept.
     */
    public void unsubscribeAll() {
        for (int i = 0; i < subscriptions.size(); i++) {
            if (subscriptions.get(i) != null) {
                subscriptions.get(i).unsubscribe();
            }
        }
        subscriptions.clear();
    }
}
