/*
 * Lists contact ids through an ArrayAdapter backed by the shared jOscarClassB.ctItems list.
 * onCreate registers the activity and asks for the contact list, and a tap starts a conversation
 * with the tapped id.
 */
package productions.wildman.phoenixgo;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

// The buddies online, over jOscarClassB.ctItems; a tap opens the conversation.
public class buddyListActivity extends AppCompatActivity {
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_list);
        ListView list = findViewById(R.id.buddy_list);
        // The adapter works on ctItems itself, so its adds and removes change that shared list.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, jOscarClassB.ctItems);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> jOscarClassB.StartICBM(mAdapter.getItem(position)));
        jOscarClassB.SetCTListA(this);
        jOscarClassB.RequestCTList();
    }

    public void ContactsAddToLst(final String uid){
        runOnUiThread(() -> {
            // The check runs on the UI thread against the same list the adapter adds to, so an id
            // that is already there is not added again.
            if(!jOscarClassB.ctItems.contains(uid)){
                mAdapter.add(uid);
            }
        });
    }

    public void ContactsRemoveFromLst(final String uid){
        runOnUiThread(() -> mAdapter.remove(uid));
    }
}
