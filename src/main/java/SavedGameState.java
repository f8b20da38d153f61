/*
 * Persists a single game snapshot (level, score, coins, paused flag, speed, time, lives) as record
 * 1 of a record store, using the PersistentStore base for opening and closing. update sets new
 * values and overwrites the record, restore opens the store and reads the fields back through
 * loadData, and createDefaultData appends the first record from the current fields. All three use
 * the same byte layout: six big-endian ints with one boolean byte after the third, 25 bytes in
 * all.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class SavedGameState extends PersistentStore {

    private int level;

    private int score;

    private int coins;

    private boolean paused;

    private int speed;

    private int time;

    private int lives;

    /**
     * Defaults used before any record exists: level 1, and everything else zero or false; score
     * and coins keep Java's default 0.
     */
    public SavedGameState( String storeName ) {
        super( storeName );
        speed = 0;
        level = 1;
        time = 0;
        lives = 0;
        paused = false;
    }

    public final int getLevel() {
        return level;
    }

    public final int getScore() {
        return score;
    }

    public final int getCoins() {
        return coins;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final int getSpeed() {
        return speed;
    }

    public final int getTime() {
        return time;
    }

    public final int getLives() {
        return lives;
    }

    /**
     * A failure to open is only printed, and loadData still runs. Any exception from loadData
     * propagates out of restore.
     */
    public final void restore() {
        try {
            openRecordStore();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        loadData();
        if ( getRecordStore() != null ) {
            closeRecordStore();
        }
    }

    public final void update( int level, int coins, boolean paused, int score,
            int speed, int time, int lives ) {
        ByteArrayOutputStream baos = null;
        DataOutputStream stream = null;
        try {
            openRecordStore();
            // Fields are assigned before serializing, so the in-memory state changes even when
            // writing the record fails.
            this.level = level;
            this.score = score;
            this.coins = coins;
            this.paused = paused;
            this.speed = speed;
            this.time = time;
            this.lives = lives;
            try {
                // Capacity 25 matches the record size: six 4-byte ints plus one byte for the
                // boolean.
                baos = new ByteArrayOutputStream( 25 );
                stream = new DataOutputStream( baos );
                stream.writeInt( this.level );
                stream.writeInt( this.score );
                stream.writeInt( this.coins );
                stream.writeBoolean( paused );
                stream.writeInt( this.speed );
                stream.writeInt( this.time );
                stream.writeInt( this.lives );
                stream.flush();
                stream.close();
                byte[] out = baos.toByteArray();
                // Overwrites record 1, so that record must already exist, as createDefaultData
                // provides.
                getRecordStore().setRecord( 1, out, 0, out.length );
            } catch ( Exception e ) {
                throw new Exception( getStoreName() + "::updateData::" + e );
            }
            if ( getRecordStore() != null ) {
                closeRecordStore();
            }
        } catch ( Exception e ) {
            // Failures are wrapped with the store name and printed here, so update never reports
            // an error to its caller.
            try {
                throw new Exception( getStoreName() + "::updateState::" + e );
            } catch ( Exception ex ) {
                ex.printStackTrace();
            }
        }
    }

    final void loadData() {
        try {
            // Fields are read in exactly the order update and createDefaultData write them. A
            // shorter record ends in an EOFException, which is wrapped and rethrown.
            byte[] data = getRecordStore().getRecord( 1 );
            ByteArrayInputStream bais = new ByteArrayInputStream( data, 0,
                    data.length );
            DataInputStream stream = new DataInputStream( bais );

            level = stream.readInt();
            score = stream.readInt();
            coins = stream.readInt();
            paused = stream.readBoolean();
            speed = stream.readInt();
            time = stream.readInt();
            lives = stream.readInt();
        } catch ( Exception e ) {
            throw rethrow( new Exception( getStoreName() + "::loadData::" + e ) );
        }
    }

    /**
     * Serializes whatever the fields hold, which for a fresh instance are the constructor
     * defaults, and appends them with addRecord. In a new record store that first record gets ID
     * 1, the ID the other methods read and write.
     */
    final void createDefaultData() {
        ByteArrayOutputStream baos = null;
        DataOutputStream stream = null;
        try {
            baos = new ByteArrayOutputStream( 25 );
            stream = new DataOutputStream( baos );
            stream.writeInt( level );
            stream.writeInt( score );
            stream.writeInt( coins );
            stream.writeBoolean( paused );
            stream.writeInt( speed );
            stream.writeInt( time );
            stream.writeInt( lives );
            stream.flush();
            stream.close();
            byte[] out = baos.toByteArray();
            getRecordStore().addRecord( out, 0, out.length );
        } catch ( Exception e ) {
            throw rethrow( new Exception( getStoreName() + "::createDefaultData::" + e ) );
        }
    }

    // throws a checked exception from a method that declares none
    private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
        // The cast to T is unchecked and does nothing at run time, so the original checked
        // exception is thrown. Callers write throw rethrow(...) so the compiler treats that path
        // as ending.
        throw ( T ) thrown;
    }
}
