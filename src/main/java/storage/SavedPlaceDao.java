/*
 * Stores saved places: insert, list all, delete all, or delete one by id.
 */
package storage;

import java.util.List;

public interface SavedPlaceDao {


    public void deleteAll();

    public void insert(SavedPlaceEntity place);

    public List<SavedPlaceEntity> getAll();
    public void deleteById(long id);

}
