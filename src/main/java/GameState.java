/*
 * Holds seven saved game values in memory and mirrors them in record 1 of a record store handled
 * by PersistentStore. openStore opens the store, reads the record into the fields and closes it.
 * saveState updates the fields and overwrites the same record, and createDefaultData writes the
 * current fields as a new record. All three use one fixed binary order: level, score, language,
 * sound, caught, time, gold. That is six 4-byte ints and one 1-byte boolean, 25 bytes in all,
 * which is why the buffers start at 25.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class GameState extends PersistentStore {
     
	private int level;
	private int score;
	private int language;
    private boolean sound;
    private int caught;
    private int time;
    private int gold;

    /**
     * These defaults stay in place until a record is loaded, and they are what createDefaultData
     * writes if it runs before any load or save.
     */
    public GameState(String name) {
        super(name);
        this.level = 1;
        this.score = 0;
        this.language = 0;
        this.sound = false;
        this.caught = 0;
        this.time = 0;
        this.gold = 0;
    }

    public final int getLevel() {
        return level;
    }
    
    public final int getScore() {
    	return this.score;
    }
    public final int getLanguage() {
    	return this.language;
    }

    public final boolean isSound() {
        return sound;
    }
    
    public final int getCaught()
    {
    	return this.caught;
    }

    public final int getTime() {
       return this.time;
    }
    
    public final int getGold() {
    	return this.gold;
    }

     public final void openStore() {
        try {
            // A failed open is ignored and loading is still tried; an unchecked exception from
            // loadData then propagates to the caller.
            openRecordStore();
        } catch (Exception e) {
        }
        loadData();
        if (getRecordStore() != null) {
            closeRecordStore();
        }
    }

    public final void saveState(int level, int language, boolean sound, int score, int caught, int time, int gold) {
        try {
            openRecordStore();
            // The fields are updated before writing, so the in-memory state holds the new values
            // even if the write below fails.
            this.level = level;
            this.score = score;
            this.language = language;
            this.sound = sound;
            this.caught = caught;
            this.time = time;
            this.gold = gold;

            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream(25);
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(this.level);
                out.writeInt(this.score);
                out.writeInt(this.language);
                out.writeBoolean(this.sound);
                out.writeInt(this.caught);
                out.writeInt(this.time);
                out.writeInt(this.gold);

                out.flush();
                out.close();
                byte[] record = bytes.toByteArray();
                // setRecord replaces record 1, so that record must already exist; the first record
                // added to an empty record store gets ID 1, and createDefaultData's addRecord
                // supplies it that way.
                this.getRecordStore().setRecord(1, record, 0, record.length);
            } catch (Exception e) {
                throw new Exception(this.getStoreName() + "::updateData::" + e);
            }

            if (this.getRecordStore() != null) {
                this.closeRecordStore();
            }
        } catch (Exception e) {
            try {
                // The wrapped exception is caught right away, so any failure to open or write ends
                // the method silently.
                throw new Exception(this.getStoreName() + "::updateState::" + e);
            } catch (Exception ignored) {
                return;
            }
        }
    }

    final void loadData() {
        try {
            byte[] record = this.getRecordStore().getRecord(1);
            // Reads must follow the exact order that saveState writes; a record shorter than 25
            // bytes raises an EOFException, which is reported as an unchecked exception.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(record, 0, record.length));
            this.level = in.readInt();
            this.score = in.readInt();
            this.language = in.readInt();
            this.sound = in.readBoolean();
            this.caught = in.readInt();
            this.time = in.readInt();
            this.gold = in.readInt();
        } catch (Exception e) {
            throw sneakyThrow(new Exception(this.getStoreName() + "::loadData::" + e));
        }
    }

    final void createDefaultData() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream(25);
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(this.level);
            out.writeInt(this.score);
            out.writeInt(this.language);
            out.writeBoolean(this.sound);
            out.writeInt(this.caught);
            out.writeInt(this.time);
            out.writeInt(this.gold);

            out.flush();
            out.close();
            byte[] record = bytes.toByteArray();
            this.getRecordStore().addRecord(record, 0, record.length);
        } catch (Exception e) {
            throw sneakyThrow(new Exception(this.getStoreName() + "::createDefaultData::" + e));
        }
    }

    // Throws a checked exception from a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original checked exception propagates
        // unchanged; the method never returns normally, and its RuntimeException return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
