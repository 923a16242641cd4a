/*
 * Runs question bank practice on top of SessionData. It keeps the chosen question and its
 * category, appends questions fetched for that category when few remain, and judges rounds of five
 * from the latest results.
 */
package com.obmebex.lms.assessment.handler.session;

import com.badlogic.gdx.Gdx;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.question.QuestionFetcher;

/**
 * 练习题session，专门用于题库练习模式
 */

public class PracticeSessionData extends SessionData {
	public static final String TAG = "TrainingSessionData";
	public static final int ROUND_SIZE = 5;
	private CategoryInfo category;
	private QuestionSession currentQuestion;

	/**
	 * Loaded questions are appended unanswered; a failure only logs and leaves the list unchanged.
	 */
	private void loadQuestionsFromServer() {
		QuestionFetcher fetcher = QuestionFetcher.getInstance();
		fetcher.fetchTraining(category, new QuestionFetcher.Callback() {

			@Override
			public void onLoaded(QonGameInfo[] qonInfos) {
				appendQuestions(qonInfos);
			}

			@Override
			public void onFailure() {
				Gdx.app.log(TAG, "retrieve training data from server unsuccessfully");
			}
		});
	}

	@Override
	public void resumeSession(QuestionSession question, QonGameInfo... qonInfos) {
		// The parent call replaces the question list and session id and sets mode 2; the chosen
		// question and its category are kept here for later fetching.
		super.resumeSession(question, qonInfos);
		currentQuestion = question;
		category = question.getCategoryInfo();
	}

	public void appendQuestions(QonGameInfo... qonInfos) {
		for (QonGameInfo qonInfo : qonInfos) {
			questions.add(new QuestionSession(qonInfo, -1));
		}
	}

	public QuestionSession fetchQuestion(int index) {
		return questions.get(index);
	}

	/**
	 * 最近5题的结果，当前题位于末位，不足5题时前面补-1
	 */
	@Override
	public int[] getResults() {
		int results[] = new int[ROUND_SIZE];
		int currentIndex = cursor;
		// When the current question has no result yet, the window ends at the one before it.
		// Example: cursor 2 unanswered gives currentIndex 1, so the results are [-1, -1, -1, r0,
		// r1].
		if (getQuestion(cursor).getResult() == -1) {
			currentIndex = cursor - 1;
		}

		if (currentIndex < ROUND_SIZE) {
			for (int i = 0; i < ROUND_SIZE; i++) {
				int index = i + ROUND_SIZE - currentIndex - 1;
				if (index >= ROUND_SIZE) {
					break;
				}
				results[index] = getQuestion(i).getResult();
			}
			for (int i = 0; i < ROUND_SIZE - currentIndex - 1; i++) {
				results[i] = -1;
			}
		} else {
			for (int i = 0; i < ROUND_SIZE; i++) {
				int index = ROUND_SIZE - i - 1;
				results[index] = getQuestion(currentIndex - i).getResult();
			}
		}
		return results;
	}

	/**
	 * 剩余题目不超过6个时，触发题库更新预读
	 */
	public void preloadQuestions() {
		int surplus = getQuestionCount() - cursor;
		// With 10 questions and cursor 4 the surplus is 6, which triggers a fetch; every later
		// call fetches again while the surplus stays at 6 or less.
		if (surplus <= ROUND_SIZE + 1) {
			loadQuestionsFromServer();
		}
	}

	/**
	 * 检查上轮是否通过，并标记当前题状态
	 */
	public boolean checkRoundPassed() {
		boolean passed = true;
		for (int i = 0; i < ROUND_SIZE; i++) {
			// A pass needs five slots from the cursor back, each with result 1; with cursor 3 the
			// fifth slot is index -1, so the round fails.
			int index = cursor - i;
			if (index < 0) {
				passed = false;
				break;
			}
			if (index >= 0 && getQuestion(cursor - i).getResult() != 1) {
				passed = false;
				break;
			}
		}
		if (passed) {
			currentQuestion.setRoundPassed(true);
		}
		return passed;
	}

	public CategoryInfo getCategoryInfo() {
		return category;
	}

	public QuestionSession getSelectedQuestion() {
		return currentQuestion;
	}


	public void setCurrentQuestion(QuestionSession question) {
		this.currentQuestion = question;
	}

	public void setCategoryInfo(CategoryInfo categoryInfo) {
		this.category = categoryInfo;
	}

}
