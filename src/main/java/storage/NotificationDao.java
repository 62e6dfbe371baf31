/*
 * Access to stored notifications: query by read-status value, and delete all.
 */
package storage;

import java.util.List;

public interface NotificationDao {
     List<NotificationEntity> getByReadStatus(String notread);


     void deleteAll();

}
