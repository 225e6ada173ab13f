/*
 * Reads contacts from the signed-in user's own table, named "contact_" plus
 * UserAccount.getUserId(). It can fetch one contact by id, or every group contact (contactType 1)
 * or person contact (contactType 0), with lists sorted by initials regardless of letter case.
 */
package com.melrivex.yjt.util;

import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.dao.SqliteDAO;

import java.util.List;

public class ContactUtil {
    public static Contact findContact(String contactUserId){
        // 单引号转义，防止SQL注入
        String escapedId=String.valueOf(contactUserId).replace("'","''");
        // A null id becomes the literal text "null" through String.valueOf. Only the first
        // matching row is returned, and null when none match.
        List<Contact> contacts=SqliteDAO.getInstance().loadAllByCondition("contactUserId = '"+escapedId+"'",null,"contact_"+UserAccount.getUserId(), Contact.class);
        if(ListUtils.isEmpty(contacts)){
            return null;
        }
        return contacts.get(0);
    }

    /**
     * 查找通讯录数据
     */
    public static List<Contact> listGroupContacts(){
        return SqliteDAO.getInstance().loadAllByCondition("contactType = 1","UPPER(contactInitials) ASC", "contact_" + UserAccount.getUserId(), Contact.class);
    }

    /**
     * 查找通讯录数据
     */
    public static List<Contact> listPersonContacts(){
        return SqliteDAO.getInstance().loadAllByCondition("contactType = 0","UPPER(contactInitials) ASC",  "contact_" + UserAccount.getUserId(), Contact.class);
    }
}
