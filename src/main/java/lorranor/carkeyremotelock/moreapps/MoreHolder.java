package lorranor.carkeyremotelock.moreapps;

/** One entry of Apis.apps_list; nothing reads its members yet. */
public class MoreHolder {
}
