package DrasaTix.Management;

import DrasaTix.Setting.Enum.StatusModeEnum;

// status: as last reported when the roster came, Offline(-1) if none.
public record Contact(String id, StatusModeEnum status){
    public String getId(){
        return id;
    }

    /**
     * A snapshot taken when the roster arrived. Status events do not change it.
     */
    public StatusModeEnum getCurrentStatus(){
        return status;
    }
}
