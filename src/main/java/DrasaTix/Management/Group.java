/*
 * A named node of the roster tree that keeps child groups and contacts in insertion order;
 * OscarConnection.roster builds the tree under a root whose id is the empty string. Both add
 * methods accept duplicates, and the getters return new arrays, so changing an array leaves the
 * group as it was.
 */
package DrasaTix.Management;

import java.util.ArrayList;
import java.util.List;

public class Group{
    private final String id;
    private final List<Group> groups = new ArrayList<>();
    private final List<Contact> contacts = new ArrayList<>();

    public Group(String id){
        this.id = id;
    }

    /**
     * Returns its argument, so the caller can keep the group it just added and fill it.
     */
    public Group add(Group group){
        groups.add(group);
        return group;
    }

    public void add(Contact contact){
        contacts.add(contact);
    }

    public String getId(){
        return id;
    }

    public Group[] getContainedGroups(){
        return groups.toArray(new Group[0]);
    }

    public Contact[] getContainedContacts(){
        return contacts.toArray(new Contact[0]);
    }

    public String toString(){
        return "Group[" + id + " " + groups + " " + contacts + "]";
    }
}
