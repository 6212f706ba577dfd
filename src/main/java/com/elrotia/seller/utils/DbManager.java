package com.elrotia.seller.utils;

import android.content.Context;

import com.elrotia.seller.bean.Account;
import com.elrotia.seller.bean.AccountDao;
import com.elrotia.seller.bean.AppError;
import com.elrotia.seller.bean.AppErrorDao;
import com.elrotia.seller.bean.DaoMaster;
import com.elrotia.seller.bean.DaoSession;
import com.elrotia.seller.bean.Message;
import com.elrotia.seller.bean.MessageDao;
import com.elrotia.seller.bean.MessageGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's single database session. Every call goes through the session's DAOs, so the
 * identity cache always matches the rows.
 */
public class DbManager {
    private static final String DB_NAME = "seller-db";

    /**
     * Message time is unix seconds stored as text. Casting compares it as a number ("999" before
     * "1000"); the id keeps the insertion order for equal times. T is the query builder's alias.
     */
    private static final String TIME_ASC = "CAST(T.\"TIME\" AS INTEGER) ASC, T.\"_id\" ASC";
    private static final String TIME_DESC = "CAST(T.\"TIME\" AS INTEGER) DESC, T.\"_id\" DESC";

    private static DaoMaster.DevOpenHelper helper;
    private static DaoSession daoSession;
    // The application the session was opened for. A new application object (each Robolectric test
    // has one) gets a new session.
    private static Context sessionContext;

    private static synchronized DaoSession getSession() {
        KiliApplication app = KiliApplication.getInstance();
        if (daoSession == null || sessionContext != app) {
            if (helper != null) {
                helper.close();
            }
            helper = new DaoMaster.DevOpenHelper(app, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
            sessionContext = app;
        }
        return daoSession;
    }

    /**
     * Returns the new row id, which is also set on the account.
     */
    public static long saveAccount(Account account) {
        return getSession().getAccountDao().insert(account);
    }

    /**
     * Id of a stored account with this username and country, or -1.
     */
    public static long getAccountId(String username, String country) {
        List<Account> accounts = getSession().getAccountDao().queryBuilder()
                .where(AccountDao.Properties.Username.eq(username), AccountDao.Properties.Country.eq(country))
                .limit(1)
                .list();
        if (accounts.isEmpty()) {
            return -1;
        }
        return accounts.get(0).getId();
    }

    /**
     * Null when no row has this id.
     */
    public static Account getLoginAccount(long id) {
        return getSession().getAccountDao().load(id);
    }

    public static List<Account> getAccounts() {
        return getSession().getAccountDao().loadAll();
    }

    public static void updateAccount(Account account) {
        getSession().getAccountDao().update(account);
    }

    public static void saveError(AppError appError) {
        getSession().getAppErrorDao().insert(appError);
    }

    /**
     * The oldest stored error, or null when none is stored.
     */
    public static AppError getError() {
        List<AppError> errors = getSession().getAppErrorDao().queryBuilder()
                .orderAsc(AppErrorDao.Properties.Id)
                .limit(1)
                .list();
        return errors.isEmpty() ? null : errors.get(0);
    }

    public static void delAllError() {
        getSession().getAppErrorDao().deleteAll();
    }

    /**
     * Insert or replace. A new message gets its row id set, so saving it again updates that row.
     */
    public static void saveMessage(Message message) {
        getSession().getMessageDao().insertOrReplace(message);
    }

    public static void saveMessage(List<Message> messages) {
        getSession().getMessageDao().insertOrReplaceInTx(messages);
    }

    /**
     * One conversation's messages, oldest first.
     */
    public static List<Message> getMessages(String buyerId, long accountId) {
        return getSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.BuyerId.eq(buyerId), MessageDao.Properties.AccountId.eq(accountId))
                .orderRaw(TIME_ASC)
                .list();
    }

    /**
     * One group per buyer of this account, the latest conversation first. Content, type and time
     * come from the buyer's latest message; the unread count is the buyer's messages with status 1.
     */
    public static List<MessageGroup> getMessageGroups(long accountId) {
        List<Message> messages = getSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.AccountId.eq(accountId))
                .orderRaw(TIME_DESC)
                .list();
        Map<String, MessageGroup> groups = new LinkedHashMap<>();
        for (Message message : messages) {
            MessageGroup group = groups.get(message.buyerId);
            if (group == null) {
                group = new MessageGroup();
                group.id = message.buyerId;
                group.content = message.content;
                group.contentType = message.contentType;
                group.time = message.time;
                groups.put(message.buyerId, group);
            }
            // The seller's own messages carry no buyer picture (and may carry no name), so the
            // newest message that has one supplies it.
            if (KiliUtils.isEmpty(group.title)) {
                group.title = message.buyerName;
            }
            if (KiliUtils.isEmpty(group.img)) {
                group.img = message.buyerImg;
            }
            if (message.status == 1) {
                group.unReadCount++;
            }
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * Unread messages of every stored account.
     */
    public static long getUnReadMessageTotalNum() {
        return getSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Status.eq(1))
                .count();
    }

    /**
     * Marks the buyer's unread messages of the login account as read (status 2).
     */
    public static void setRead(MessageGroup messageGroup) {
        MessageDao messageDao = getSession().getMessageDao();
        List<Message> messages = messageDao.queryBuilder()
                .where(MessageDao.Properties.BuyerId.eq(messageGroup.id),
                        MessageDao.Properties.AccountId.eq(Account.getAccountId()),
                        MessageDao.Properties.Status.eq(1))
                .list();
        for (Message message : messages) {
            message.status = 2;
        }
        messageDao.updateInTx(messages);
    }
}
