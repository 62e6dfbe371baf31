/*
 * Stores past journeys: insert one, list all, delete all.
 */
package storage;

import java.util.List;

public interface PastJourneyDao {

    public List<PastJourneyEntity> getAll();

    public void deleteAll();
    public void insert(PastJourneyEntity entity);

}
