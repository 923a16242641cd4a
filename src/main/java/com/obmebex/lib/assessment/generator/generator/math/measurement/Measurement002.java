/*
 * Generates and shows a two-picture comparison question. serialize picks a comparison word and two
 * pictures of different size classes and writes them as JSON. deserialize reads them back and sets
 * a description from the word. createTemplate lays the two pictures side by side in random order.
 * Length words take vehicle pictures and all other words take animal pictures. createTemplate
 * reads choices, which only deserialize sets, so deserialize must come first.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Measurement002 extends PickOneGenerator {
	private final int choiceCount = 2;
	
	private List<Asset> choices;
	
	/**
	 * Keys are the six question types. The instance initializer fills the map before the
	 * constructor body runs, and serialize draws its default type from these keys.
	 */
	private Map<String, Action> iconsByType = new HashMap<>();
	{
		iconsByType.put("taller", Vocabulary.word_高);
		iconsByType.put("lower", Vocabulary.word_矮);
		iconsByType.put("bigger", Vocabulary.word_大);
		iconsByType.put("smaller", Vocabulary.word_小);
		iconsByType.put("longer", Vocabulary.word_长);
		iconsByType.put("shorter", Vocabulary.word_短);
	}
	
	private final List<String> lengthWords = Arrays.asList("longer", "shorter");
	/**
	 * Together the larger and smaller lists cover all six keys, so serialize takes one of its two
	 * branches for any type drawn from the map.
	 */
	private final List<String> largerWords = Arrays.asList("taller", "bigger", "longer");
	private final List<String> smallerWords = Arrays.asList("lower", "smaller", "shorter");
	
	final String animalPath = getAssetDirectory() + "/animal";
	/**
	 * Each size class is a separate array, which lets serialize tell the chosen list apart by
	 * reference.
	 */
	private final Asset[] largeAnimals = AssetLoader.loadRange(animalPath, "large/%d", 1, 9, true);

	private final Asset[] mediumAnimals = AssetLoader.loadRange(animalPath, "medium/%d", 1, 8, true);
	private final Asset[] smallAnimals = AssetLoader.loadRange(animalPath, "small/%d", 1, 10, true);
	
	private final String vehiclePath = getAssetDirectory() + "/vehicle";
	private final Asset[] largeVehicles = AssetLoader.loadRange(vehiclePath, "large/%d", 1, 4, true);
	private final Asset[] mediumVehicles = AssetLoader.loadRange(vehiclePath, "medium/%d", 1, 4, true);
	private final Asset[] smallVehicles = AssetLoader.loadRange(vehiclePath, "small/%d", 1, 4, true);
	
	private final String questionFormat = "下面哪个%s比较%s？";
	
	private final String animalKey = "animal";
	private final String vehicleKey = "vehicle";

	public static class Question {
		String questionType;
    	List<Asset> choices;
    }
	
	/**
	 * Places the picture, centered, in the same frame as a blank 450 by 400 entity at the bottom.
	 * Each choice therefore carries the same blank entity whatever the picture size.
	 */
	private FrameLayout buildChoiceFrame(Entity e) {
		FrameLayout frame = new FrameLayout();
		// 17: centered, 80: bottom
		frame.setLayoutGravity(17);
		Entity defaultFrame = factory.createBlankEntity();
		defaultFrame.setLayoutGravity(80);
		defaultFrame.setWidth(450);
		defaultFrame.setHeight(400);
		frame.addChild(defaultFrame);
		e.setLayoutGravity(17);
		frame.addChild(e);
		return frame;
	}
	
	@Override
	public String serialize(String qon) {
		JsonValue data = Checks.parse(qon);
		// A questionType given in qon is used as it stands. A type outside the map keys matches
		// neither word list below, so both choices stay null.
		String questionType = data.getString("questionType", ListShuffler.randomElement(new ArrayList<String>(iconsByType.keySet())));
		Question question = new Question();
		question.questionType = questionType;
		
		// setup choices
		Asset[] tallList = null;
		Asset[] mediumList = null;
		Asset[] shortList = null;
		
		if (lengthWords.contains(questionType)) {
			tallList = largeVehicles;
			mediumList = mediumVehicles;
			shortList = smallVehicles;
		} else {
			tallList = largeAnimals;
			mediumList = mediumAnimals;
			shortList = smallAnimals;
		}
		
		// make sure chosen images are not both of medium size
		// choose 2 different sizes for tall list and short list at the start
		// so that we can choice tall object from tall list
		// and short object from short list
		Asset[] chosen = ListShuffler.randomElement(new Asset[][] {tallList, mediumList});
		if (chosen == tallList) {
			shortList = ListShuffler.randomElement(new Asset[][] {mediumList, shortList});
		}
		
		Asset tallAnimal = null;
		Asset shortAnimal = null;
		
		// In both branches the first choice comes from the list of the size the word asks for: the
		// larger one for taller, bigger and longer, and the smaller one for the rest. For example,
		// with smaller, chosen as the large list and shortList as the medium list, the first
		// choice is a medium picture and the second a large one.
		if (largerWords.contains(questionType)) {
			tallAnimal = ListShuffler.randomElement(chosen);
			shortAnimal = ListShuffler.randomElement(shortList);
		} else if (smallerWords.contains(questionType)) {
			tallAnimal = ListShuffler.randomElement(shortList);
			shortAnimal = ListShuffler.randomElement(chosen);
		}
		question.choices = new ArrayList<>();
		question.choices.add(tallAnimal);
		question.choices.add(shortAnimal);
		ChoiceChecker.check(question.choices);
		return new Json().toJson(question, Question.class);
	}

	@Override
	public void deserialize(String qon) {
		Json json = new Json();
		Question question = json.fromJson(Question.class, qon);
		Action icon = null;
		// Null when the type is not one of the six keys.
		icon = iconsByType.get(question.questionType);
		String questionType = question.questionType;
		choices = question.choices;
		if (lengthWords.contains(questionType)) {
			setDescription(vehicleKey, icon);
		} else {
			setDescription(animalKey, icon);
		}
	}

	@Override
	public PickOneTemplate createTemplate() {
		PickOneTemplate pickOneTemplate = new PickOneTemplate(factory);
		pickOneTemplate.setEntities(getDescription());
		List<FrameLayout> animals = Arrays.asList(
				buildChoiceFrame(factory.createEntity(choices.get(0).texture)),
				buildChoiceFrame(factory.createEntity(choices.get(1).texture)));

		HorizontalLayout horizontalLayout = new HorizontalLayout();
		horizontalLayout.setLayoutGravity(17);

		// Picks which of the two frames goes first in the row; the other one is at index 1 -
		// first.
		int first = ListShuffler.randomInt(0, 1, true);
		horizontalLayout.addChild(animals.get(first));
		horizontalLayout.addChild(animals.get(1-first));
		
		pickOneTemplate.contentPanel.addChild(horizontalLayout);
		// Receives the list in choices order, not the displayed order, so area ids stay tied to
		// choice indices.
		pickOneTemplate.assignAreaIds(animals);
		pickOneTemplate.setPickingPanel(horizontalLayout);
		return pickOneTemplate;
	}

}
