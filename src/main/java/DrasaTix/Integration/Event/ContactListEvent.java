package DrasaTix.Integration.Event;

import DrasaTix.Management.Group;

// The roster: root group -> groups -> contacts, with the time and item count checkRoster compares.
public record ContactListEvent(Group root, int modTime, short itemCount){
    public Group getRoot(){
        return root;
    }

    public int getModTime(){
        return modTime;
    }

    /**
     * Signed short, so counts above 32767 read negative.
     */
    public short getItemCount(){
        return itemCount;
    }
}
