/*
 * Stand-in for the app's own server, which is not part of this project: see README.md.
 * The services behind StubServer, working on state held in memory.
 */
package stub.server;

import com.eltevex.server.api.constant.APIConstant;
import com.eltevex.server.api.constant.exception.ApiAssistsExceptionConstants;
import com.eltevex.server.api.constant.exception.ApiCommentExceptionConstants;
import com.eltevex.server.api.constant.exception.ApiNoteExceptionConstants;
import com.eltevex.server.api.constant.exception.ApiShareExceptionConstants;
import com.eltevex.server.api.entity.ApiAssistEntity;
import com.eltevex.server.api.entity.ApiBaseEntity;
import com.eltevex.server.api.entity.ApiCircleEntity;
import com.eltevex.server.api.entity.ApiCommentEntity;
import com.eltevex.server.api.entity.ApiLoadEntity;
import com.eltevex.server.api.entity.ApiNoteEntity;
import com.eltevex.server.api.entity.ApiRankingEntity;
import com.eltevex.server.api.entity.ApiShareEntity;
import com.eltevex.server.api.service.IApiAssistsService;
import com.eltevex.server.api.service.IApiCircleServcie;
import com.eltevex.server.api.service.IApiCommentService;
import com.eltevex.server.api.service.IApiNoteService;
import com.eltevex.server.api.service.IApiRankingService;
import com.eltevex.server.api.service.IApiShareService;
import com.eltevex.server.api.util.DateUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * Notes, comments, praises, shares, circles and rankings. Lists come newest first and paged by
 * startPos and pageSize, with allCount set; counts on a note are counted from what is stored.
 */
public class StubServices implements IApiNoteService, IApiCommentService, IApiAssistsService, IApiShareService,
		IApiCircleServcie, IApiRankingService {

	private static final String DAY = APIConstant.DateFormat.DATEFORMATYEAR;
	private static final String TIME = APIConstant.DateFormat.DATEFORMAT;

	/** A user as the seed data gives it. */
	static class User {
		String userId;
		String userName;
		String userIcon;
		String weightLoss;
	}

	/** Seed rows carry their day as days before today and a time of day. */
	static class SeedNote extends ApiNoteEntity {
		int daysAgo;
		String time;
	}

	static class SeedComment extends ApiCommentEntity {
		int daysAgo;
		String time;
	}

	static class Seed {
		List<User> users;
		List<ApiCircleEntity> circles;
		List<SeedNote> notes;
		List<SeedComment> comments;
	}

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final List<ApiCircleEntity> circles;
	/** Oldest first. */
	private final List<ApiNoteEntity> notes = new ArrayList<ApiNoteEntity>();
	private final List<ApiCommentEntity> comments = new ArrayList<ApiCommentEntity>();
	private final List<ApiAssistEntity> assists = new ArrayList<ApiAssistEntity>();
	private final List<ApiShareEntity> shares = new ArrayList<ApiShareEntity>();
	private final Map<String, byte[]> files;
	private int nextId = 1;

	StubServices(String seedJson, Map<String, byte[]> files) {
		this.files = files;
		Seed seed = new Gson().fromJson(seedJson, Seed.class);
		for (User user : seed.users) {
			users.put(user.userId, user);
		}
		circles = seed.circles;
		for (SeedNote note : seed.notes) {
			note.setNoteTime(seedTime(note.daysAgo, note.time));
			notes.add(copyOf(note, ApiNoteEntity.class));
		}
		Collections.sort(notes, Comparator.comparing(ApiNoteEntity::getNoteTime));
		for (SeedComment comment : seed.comments) {
			comment.setCommentTime(seedTime(comment.daysAgo, comment.time));
			comments.add(copyOf(comment, ApiCommentEntity.class));
		}
	}

	/** The day daysAgo before today at the given time, but never later than now. */
	private static String seedTime(int daysAgo, String time) {
		String when = DateUtil.getEndTimeByDay(DateUtil.getCurretDay(DAY), -daysAgo) + " " + time;
		String now = DateUtil.getCurretDay(TIME);
		return when.compareTo(now) > 0 ? now : when;
	}

	// ---------------------------------------------------------------- notes

	public ApiLoadEntity searchNoteByCon(final ApiNoteEntity con) {
		return pageOfNotes(con, new Predicate<ApiNoteEntity>() {
			public boolean test(ApiNoteEntity note) {
				return matches(con.getCircleType(), note.getCircleType()) && matches(con.getCityName(), note.getCityName())
						&& matches(con.getCircleId(), note.getCircleId()) && matches(con.getNoteUserId(), note.getNoteUserId());
			}
		});
	}

	public ApiLoadEntity searchNoteByUserId(final ApiNoteEntity con) {
		return pageOfNotes(con, note -> note.getNoteUserId().equals(con.getNoteUserId()));
	}

	public ApiLoadEntity searchAssistsNoteByUserId(ApiNoteEntity con) {
		Set<String> ids = new HashSet<String>();
		for (ApiAssistEntity assist : assists) {
			if (assist.getAssistsUserId().equals(con.getNoteUserId())) {
				ids.add(assist.getAssistsBizId());
			}
		}
		return pageOfNotes(con, note -> ids.contains(note.getNoteId()));
	}

	public ApiLoadEntity searchShareNoteByUserId(ApiNoteEntity con) {
		Set<String> ids = new HashSet<String>();
		for (ApiShareEntity share : shares) {
			if (share.getShareUserId().equals(con.getNoteUserId())) {
				ids.add(share.getShareBizId());
			}
		}
		return pageOfNotes(con, note -> ids.contains(note.getNoteId()));
	}

	public ApiLoadEntity searchReplayNoteByUserId(ApiNoteEntity con) {
		Set<String> ids = new HashSet<String>();
		for (ApiCommentEntity comment : comments) {
			if (comment.getCommentUserId().equals(con.getNoteUserId())) {
				ids.add(comment.getNoteId());
			}
		}
		return pageOfNotes(con, note -> ids.contains(note.getNoteId()));
	}

	/** The note with the requested page of its comments; allCount is its number of comments. */
	public ApiNoteEntity searchNoteById(ApiNoteEntity con) {
		ApiNoteEntity note = findNote(con.getNoteId());
		if (note == null) {
			return error(new ApiNoteEntity(), ApiNoteExceptionConstants.NORMAL_SEARCH_NOTE_ERROR,
					ApiNoteExceptionConstants.getDefaultMessage(ApiNoteExceptionConstants.NORMAL_SEARCH_NOTE_ERROR));
		}
		return searchCommentByCon(con);
	}

	public ApiNoteEntity saveNote(ApiNoteEntity noteEntity) {
		User user = users.get(noteEntity.getNoteUserId());
		if (user == null || isEmpty(noteEntity.getNoteTitle()) || isEmpty(noteEntity.getNoteContent())) {
			return error(new ApiNoteEntity(), ApiNoteExceptionConstants.NORMAL_ADD_NOTE_ERROR,
					ApiNoteExceptionConstants.getDefaultMessage(ApiNoteExceptionConstants.NORMAL_ADD_NOTE_ERROR));
		}
		ApiNoteEntity note = new ApiNoteEntity();
		note.setNoteId("n" + nextId++);
		note.setNoteUserId(user.userId);
		note.setNoteTitle(noteEntity.getNoteTitle());
		note.setNoteContent(noteEntity.getNoteContent());
		note.setCircleType(noteEntity.getCircleType());
		note.setCityName(noteEntity.getCityName());
		note.setNoteTime(DateUtil.getCurretDay(TIME));
		List<String> pictures = noteEntity.getPictureEntityList();
		if (pictures != null && !pictures.isEmpty()) {
			List<String> paths = new ArrayList<String>();
			for (int i = 0; i < pictures.size(); i++) {
				String path = "hm/upload/" + note.getNoteId() + "_" + (i + 1) + ".png";
				files.put(path, Base64.getMimeDecoder().decode(pictures.get(i)));
				paths.add(path);
			}
			note.setPictureUrl(String.join(",", paths));
			note.setPicturePhoneUrl(String.join(",", noteEntity.getPicturePhoneEntityList()));
		}
		notes.add(note);
		return view(note);
	}

	// ---------------------------------------------------------------- comments

	public ApiNoteEntity saveCommentEntity(ApiCommentEntity commentEntity) {
		User user = users.get(commentEntity.getCommentUserId());
		if (user == null || isEmpty(commentEntity.getCommentContent()) || findNote(commentEntity.getNoteId()) == null) {
			return error(new ApiNoteEntity(), ApiCommentExceptionConstants.NORMAL_ADD_COMMENT_ERROR,
					ApiCommentExceptionConstants.getDefaultMessage(ApiCommentExceptionConstants.NORMAL_ADD_COMMENT_ERROR));
		}
		ApiCommentEntity comment = new ApiCommentEntity();
		comment.setNoteId(commentEntity.getNoteId());
		comment.setCommentUserId(user.userId);
		comment.setCommentContent(commentEntity.getCommentContent());
		comment.setCommentTime(DateUtil.getCurretDay(TIME));
		comments.add(comment);
		ApiNoteEntity con = new ApiNoteEntity();
		con.setNoteId(commentEntity.getNoteId());
		con.setStartPos(commentEntity.getStartPos());
		con.setPageSize(commentEntity.getPageSize());
		return searchCommentByCon(con);
	}

	/** The note with a page of its comments, newest first. */
	public ApiNoteEntity searchCommentByCon(ApiNoteEntity con) {
		ApiNoteEntity note = findNote(con.getNoteId());
		if (note == null) {
			return error(new ApiNoteEntity(), ApiCommentExceptionConstants.NORMAL_SEARCH_COMMENT_ERROR,
					ApiCommentExceptionConstants.getDefaultMessage(ApiCommentExceptionConstants.NORMAL_SEARCH_COMMENT_ERROR));
		}
		List<ApiCommentEntity> found = new ArrayList<ApiCommentEntity>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			ApiCommentEntity comment = comments.get(i);
			if (comment.getNoteId().equals(note.getNoteId())) {
				ApiCommentEntity row = copyOf(comment, ApiCommentEntity.class);
				User user = users.get(comment.getCommentUserId());
				row.setCommentUserName(user.userName);
				row.setUserIcon(user.userIcon);
				found.add(row);
			}
		}
		found.sort(Comparator.comparing(ApiCommentEntity::getCommentTime).reversed());
		ApiNoteEntity result = view(note);
		result.setApiCommentEntityList(page(found, con));
		result.setAllCount(found.size());
		return result;
	}

	// ---------------------------------------------------------------- praise and share

	/** A user praises a note once; a second praise is refused. */
	public ApiAssistEntity saveApiAssistEntity(ApiAssistEntity assistEntity) {
		boolean refused = findNote(assistEntity.getAssistsBizId()) == null || !users.containsKey(assistEntity.getAssistsUserId());
		for (ApiAssistEntity assist : assists) {
			refused |= assist.getAssistsUserId().equals(assistEntity.getAssistsUserId())
					&& assist.getAssistsBizId().equals(assistEntity.getAssistsBizId());
		}
		if (refused) {
			return error(assistEntity, ApiAssistsExceptionConstants.NORMAL_ADD_ASSISTS_ERROR,
					ApiAssistsExceptionConstants.getDefaultMessage(ApiAssistsExceptionConstants.NORMAL_ADD_ASSISTS_ERROR));
		}
		assists.add(assistEntity);
		return assistEntity;
	}

	public ApiShareEntity saveApiShareEntity(ApiShareEntity shareEntity) {
		if (findNote(shareEntity.getShareBizId()) == null || !users.containsKey(shareEntity.getShareUserId())) {
			return error(shareEntity, ApiShareExceptionConstants.NORMAL_ADD_SHARE_ERROR,
					ApiShareExceptionConstants.getDefaultMessage(ApiShareExceptionConstants.NORMAL_ADD_SHARE_ERROR));
		}
		shares.add(shareEntity);
		return shareEntity;
	}

	// ---------------------------------------------------------------- circles

	public ApiLoadEntity searchCircleByCon(ApiCircleEntity con) {
		List<ApiCircleEntity> found = new ArrayList<ApiCircleEntity>();
		for (ApiCircleEntity circle : circles) {
			if (matches(con.getCircleType(), circle.getCircleType()) && matches(con.getCityName(), circle.getCityName())) {
				found.add(circle);
			}
		}
		ApiLoadEntity result = new ApiLoadEntity();
		result.setCircleEntityList(page(found, con));
		result.setAllCount(found.size());
		return result;
	}

	// ---------------------------------------------------------------- rankings

	/** Days in the period on which the user posted. */
	public ApiLoadEntity searchApiRankingByUseTimer(ApiRankingEntity con) {
		return ranking(con, user -> {
			Set<String> days = new HashSet<String>();
			for (ApiNoteEntity note : notesInPeriod(con.getType())) {
				if (note.getNoteUserId().equals(user.userId)) {
					days.add(note.getNoteTime().split(" ")[0]);
				}
			}
			return days.size();
		});
	}

	/** Notes the user posted in the period. */
	public ApiLoadEntity searchApiRankingByTopicCount(ApiRankingEntity con) {
		return ranking(con, user -> countNotes(con.getType(), user, null));
	}

	/** The weight that the user lost, in calories. */
	public ApiLoadEntity searchApiRankingByWeight(ApiRankingEntity con) {
		return ranking(con, user -> Integer.parseInt(user.weightLoss));
	}

	/** Food notes the user posted in the period. */
	public ApiLoadEntity searchApiRankingByAddFoodOrSportCount(ApiRankingEntity con) {
		return ranking(con, user -> countNotes(con.getType(), user, APIConstant.CircleTypeConstant.FOODCIRCLE));
	}

	private int countNotes(String period, User user, String circleType) {
		int count = 0;
		for (ApiNoteEntity note : notesInPeriod(period)) {
			if (note.getNoteUserId().equals(user.userId) && matches(circleType, note.getCircleType())) {
				count++;
			}
		}
		return count;
	}

	/** Users with a value above 0, highest first. */
	private ApiLoadEntity ranking(ApiRankingEntity con, ToIntFunction<User> value) {
		final Map<User, Integer> values = new LinkedHashMap<User, Integer>();
		for (User user : users.values()) {
			int v = value.applyAsInt(user);
			if (v > 0) {
				values.put(user, v);
			}
		}
		List<User> ranked = new ArrayList<User>(values.keySet());
		ranked.sort((a, b) -> values.get(b) - values.get(a));
		List<ApiRankingEntity> rows = new ArrayList<ApiRankingEntity>();
		for (User user : page(ranked, con)) {
			ApiRankingEntity row = new ApiRankingEntity();
			row.setUserName(user.userName);
			row.setUserIconName(user.userIcon);
			row.setValue(String.valueOf(values.get(user)));
			rows.add(row);
		}
		ApiLoadEntity result = new ApiLoadEntity();
		result.setApiRankingEntityList(rows);
		result.setAllCount(ranked.size());
		return result;
	}

	/** Notes of this month for HallOffAmeMonth, else of this week, Monday to Sunday. */
	private List<ApiNoteEntity> notesInPeriod(String period) {
		String first;
		String last;
		if (APIConstant.HallOffAmeType.HALLOFAMEMONTH.equals(period)) {
			first = DateUtil.getFirstDayOfMonth(DAY);
			last = DateUtil.getMonthLastDay(DAY);
		} else {
			first = DateUtil.getMondayOFWeek(DAY);
			// Where weeks start on Sunday, Sunday's Monday is the next day: step back a week.
			if (DateUtil.compareToDate(DateUtil.getCurretDay(DAY), first, DAY)) {
				first = DateUtil.getEndTimeByDay(first, -7);
			}
			last = DateUtil.getEndTimeByDay(first, 6);
		}
		List<ApiNoteEntity> found = new ArrayList<ApiNoteEntity>();
		for (ApiNoteEntity note : notes) {
			String day = note.getNoteTime().split(" ")[0];
			if (DateUtil.compareToEquesDate(first, day, DAY) && DateUtil.compareToEquesDate(day, last, DAY)) {
				found.add(note);
			}
		}
		return found;
	}

	// ---------------------------------------------------------------- helpers

	private ApiLoadEntity pageOfNotes(ApiNoteEntity con, Predicate<ApiNoteEntity> filter) {
		List<ApiNoteEntity> found = new ArrayList<ApiNoteEntity>();
		for (int i = notes.size() - 1; i >= 0; i--) {
			if (filter.test(notes.get(i))) {
				found.add(notes.get(i));
			}
		}
		found.sort(Comparator.comparing(ApiNoteEntity::getNoteTime).reversed());
		List<ApiNoteEntity> rows = new ArrayList<ApiNoteEntity>();
		for (ApiNoteEntity note : page(found, con)) {
			rows.add(view(note));
		}
		ApiLoadEntity result = new ApiLoadEntity();
		result.setNoteEntityList(rows);
		result.setAllCount(found.size());
		return result;
	}

	/** A copy of the note with its user's name and icon and its counts. */
	private ApiNoteEntity view(ApiNoteEntity note) {
		ApiNoteEntity row = copyOf(note, ApiNoteEntity.class);
		User user = users.get(note.getNoteUserId());
		row.setNoteUserName(user.userName);
		row.setUserIcon(user.userIcon);
		int praises = 0;
		int shared = 0;
		int commented = 0;
		for (ApiAssistEntity assist : assists) {
			praises += assist.getAssistsBizId().equals(note.getNoteId()) ? 1 : 0;
		}
		for (ApiShareEntity share : shares) {
			shared += share.getShareBizId().equals(note.getNoteId()) ? 1 : 0;
		}
		for (ApiCommentEntity comment : comments) {
			commented += comment.getNoteId().equals(note.getNoteId()) ? 1 : 0;
		}
		row.setPraiseCount(String.valueOf(praises));
		row.setSpareCount(String.valueOf(shared));
		row.setCommentCount(String.valueOf(commented));
		return row;
	}

	private ApiNoteEntity findNote(String noteId) {
		for (ApiNoteEntity note : notes) {
			if (note.getNoteId().equals(noteId)) {
				return note;
			}
		}
		return null;
	}

	/** The rows from startPos, pageSize of them; without paging, from the start, a page of APIConstant.PAGESIZE. */
	private static <T> List<T> page(List<T> rows, ApiBaseEntity con) {
		int start = isEmpty(con.getStartPos()) ? 0 : Integer.parseInt(con.getStartPos());
		int size = isEmpty(con.getPageSize()) ? Integer.parseInt(APIConstant.PAGESIZE) : Integer.parseInt(con.getPageSize());
		return new ArrayList<T>(rows.subList(Math.min(start, rows.size()), Math.min(start + size, rows.size())));
	}

	/** A null or empty criterion matches everything. */
	private static boolean matches(String criterion, String value) {
		return isEmpty(criterion) || criterion.equals(value);
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private static <T extends ApiBaseEntity> T error(T entity, int code, String message) {
		entity.initError(code, message);
		return entity;
	}

	private static <T> T copyOf(T entity, Class<T> type) {
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(entity), type);
	}
}
