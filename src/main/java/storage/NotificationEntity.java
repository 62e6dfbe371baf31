/*
 * Plain holder of a notification's text, date string and read flag string. The constructor sets
 * these three, while id starts at 0 until setId assigns one.
 */
package storage;

public class NotificationEntity {

    int id;

    String msg,date,readOrNot;

    public NotificationEntity(String msg, String date, String readOrNot) {
        this.msg = msg;
        this.date = date;
        this.readOrNot = readOrNot;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }

    public String getReadOrNot() {
        return readOrNot;
    }

    public void setId(int id) {
        this.id = id;
    }
}
