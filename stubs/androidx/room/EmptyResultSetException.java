// Stand-in for androidx.room.EmptyResultSetException of room-rxjava2, which no registry serves
// here: the error a Room query returning a Single emits when the query finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
