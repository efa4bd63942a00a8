package tmp;

import com.taldetec.shuntai.StartApp;
import org.junit.Before;

public class SignedInShot extends StartApp {
    @Before
    public void in() {
        signIn();
    }
}
