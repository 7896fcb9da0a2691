// The off-time record log over ActivityLogDao: the current record, stored records, and the observable that saves a changed record.
package unnamed;

import com.soldabex.safe.api.offtime.OffTimeApi;

import java.util.List;

class OffTimeRecordObservable implements OffTimeApi.ActivityLog, OffTimeApi.ActivityObservable<InstalledAppScanner> {
    private volatile InstalledAppScanner current;

    /** Stored records, newest first. */
    @SuppressWarnings("unchecked")
    public List<InstalledAppScanner> queryRecords(int limit, int offset) {
        return ActivityLogDao.createTableIfAbsent().queryPage("desc", limit, offset);
    }

    public void setCurrentRecord(InstalledAppScanner record) {
        this.current = record;
    }

    @Override
    public InstalledAppScanner getCurrent() {
        return current;
    }

    @Override
    public OffTimeApi.ActivityObservable<InstalledAppScanner> getObservable() {
        return this;
    }

    /** Saves the record (insert or replace by uuid). */
    @Override
    public void modify(InstalledAppScanner record) {
        ActivityLogDao.createTableIfAbsent().insert(record);
    }
}
