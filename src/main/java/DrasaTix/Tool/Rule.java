/*
 * Holds a command id and sub-command id as a value key; two rules with the same pair compare equal
 * and hash alike.
 */
package DrasaTix.Tool;

public class Rule{
    private int commandId;
    private int subCommandId;

    public Rule(int commandId, int subCommandId){
        this.commandId = commandId;
        this.subCommandId = subCommandId;
    }

    @Override
    public boolean equals(Object other){
        return (((Rule)other).commandId == this.commandId) &&
                (((Rule)other).subCommandId == this.subCommandId);
    }

    @Override
    public int hashCode(){
        // Mixes both ids so equal pairs give equal hashes, for example (1, 2) gives 31 * 1 + 2 =
        // 33.
        return 31 * this.commandId + this.subCommandId;
    }
}
