package lorranor.carkeyremotelock.moreapps;

/** One entry of Apis.apps_list; nothing calls its members, so it has none. */
public class MoreHolder {
}
